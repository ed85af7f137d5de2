/*
 * Builds its AlertDialog once in the constructor, so the message is fixed. The listener is read
 * only when a button is pressed or the dialog closes, so setListener must come before show. OK
 * calls onConfirm, Cancel calls onCancel, and every close, by button or otherwise, also calls
 * onDismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class ConfirmDialog {
  private final AlertDialog dialog;
  private Listener listener;

  public ConfirmDialog(Context context, String message) {
    dialog = new AlertDialog.Builder(context).setMessage(message)
        .setPositiveButton(android.R.string.ok, (d, which) -> listener.onConfirm())
        .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(((AlertDialog) d).isShowing()))
        .setOnDismissListener(d -> listener.onDismiss())
        .create();
  }

  public ConfirmDialog setAutoDismiss(boolean autoDismiss) {
    // When true, a touch outside cancels the dialog; that path reaches onDismiss only, not
    // onCancel.
    dialog.setCanceledOnTouchOutside(autoDismiss);
    return this;
  }

  public ConfirmDialog setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  public void show() {
    dialog.show();
  }

  public interface Listener {
    void onConfirm();

    void onCancel(boolean isShow);

    void onDismiss();
  }
}
