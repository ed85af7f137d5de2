/*
 * Builds a dialog whose message is a formatted string with both agreement titles inserted, and
 * turns each title into a link. Link clicks, the agree and disagree buttons and a back-press
 * cancel all go to the Listener, which must be set before show because none of the callbacks check
 * it. Disagree and cancel both report onDismiss.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.beldevo.R;

public final class AgreementDialog {
  private final Context context;
  private Listener listener;

  public AgreementDialog(Context context) {
    this.context = context;
  }

  public AgreementDialog setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  public void show() {
    String[] titles = {context.getString(R.string.Service_Agreement_Title), context.getString(R.string.Privacy_Statement_Title)};
    SpannableString text = new SpannableString(context.getString(R.string.Readed_Service_Agreement_Privacy_Statement_Title, (Object[]) titles));
    for (int i = 0; i < titles.length; i++) {
      // Copied into effectively final locals so the anonymous span can capture this iteration's
      // values.
      int link = i + 1;
      String title = titles[i];
      // Searches the formatted text, so if a title appeared twice only its first occurrence
      // becomes the link.
      int start = text.toString().indexOf(title);
      text.setSpan(new ClickableSpan() {
        @Override public void onClick(View view) {
          listener.onLinkClick(link, title);
        }
      }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    TextView message = new TextView(context);
    message.setPadding(48, 32, 48, 0);
    message.setText(text);
    // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
    message.setMovementMethod(LinkMovementMethod.getInstance());
    new AlertDialog.Builder(context).setView(message)
        .setPositiveButton(R.string.agreement_agree, (dialog, which) -> listener.onAgree())
        .setNegativeButton(R.string.agreement_disagree, (dialog, which) -> listener.onDismiss())
        .setOnCancelListener(dialog -> listener.onDismiss())
        .show();
  }

  public interface Listener {
    /** Link 1 is the service agreement, 2 the privacy statement. */
    void onLinkClick(int link, String title);

    void onAgree();

    void onDismiss();
  }
}
