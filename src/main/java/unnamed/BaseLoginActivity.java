/*
 * A BaseActivity that also exposes a public parentView for screens to set.
 */
package unnamed;

import android.view.ViewGroup;

public class BaseLoginActivity extends BaseActivity {
  public ViewGroup parentView;
}
