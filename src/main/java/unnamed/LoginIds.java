/*
 * Copies the registration screen's view ids from R into constants, one per view, keeping R's names
 * exactly as spelled, so a layout id rename must be made here too.
 */
package unnamed;

import com.beldevo.R;

public final class LoginIds {
  public static final int clParent = R.id.clParent;
  public static final int ctTitleBar = R.id.ctTitleBar;
  public static final int etRegAccount = R.id.etRegAccount;
  public static final int ivRegClear = R.id.ivRegClear;
  public static final int etRegPwd = R.id.etRegPwd;
  public static final int ivRegSeePwd = R.id.ivRegSeePwd;
  public static final int ivRegPwdClear = R.id.ivRegPwdClear;
  public static final int ivRegAgreement = R.id.ivRegAgreement;
  public static final int tvRegArgeement = R.id.tvRegArgeement;
  public static final int tvRegNow = R.id.tvRegNow;
  public static final int tvPhoneRegister = R.id.tvPhoneRegister;
}
