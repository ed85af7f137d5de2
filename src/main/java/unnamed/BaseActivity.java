/*
 * Keeps one progress dialog per activity, created on the first showLoading and reused after. The
 * user cannot cancel it, so hideLoading must be called to close it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.beldevo.R;

public class BaseActivity extends Activity {
  public boolean useDefaultStyle = true;
  private ProgressDialog loading;

  public void showLoading() {
    if (null == loading) {
      loading = new ProgressDialog(this);
      loading.setMessage(getString(R.string.loading));
      loading.setCancelable(false);
    }
    loading.show();
  }

  public void hideLoading() {
    if (null != loading) loading.dismiss();
  }
}
