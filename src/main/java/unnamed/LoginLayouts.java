/*
 * Copies one layout id from R under the same name.
 */
package unnamed;

import com.beldevo.R;

public final class LoginLayouts {
  public static final int login_mail_register_act = R.layout.login_mail_register_act;
}
