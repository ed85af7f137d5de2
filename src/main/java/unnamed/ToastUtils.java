/*
 * Shows short toasts through the application context, so no activity is needed; Toast must be
 * called from a thread with a Looper, such as the main thread.
 */
package unnamed;

import android.widget.Toast;

import com.beldevo.BeldevoApplication;

public final class ToastUtils {
  public static void showMessage(String message) {
    Toast.makeText(BeldevoApplication.instance, message, Toast.LENGTH_SHORT).show();
  }

  public static void showMessageRes(int id) {
    showMessage(BeldevoApplication.instance.getString(id));
  }
}
