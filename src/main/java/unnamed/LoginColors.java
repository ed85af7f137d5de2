/*
 * Copies one color resource id from R under the same name.
 */
package unnamed;

import com.beldevo.R;

public final class LoginColors {
  public static final int device_manager_update_text = R.color.device_manager_update_text;
}
