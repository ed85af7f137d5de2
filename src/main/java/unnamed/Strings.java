/*
 * Copies four string resource ids from R under their R names, so other code can refer to them
 * here.
 */
package unnamed;

import com.beldevo.R;

public final class Strings {
  public static final int vas_buy_record_pull_tip1 = R.string.vas_buy_record_pull_tip1;
  public static final int JRefreshHeaderRefreshingText = R.string.JRefreshHeaderRefreshingText;
  public static final int vas_buy_record_pull_tip2 = R.string.vas_buy_record_pull_tip2;
  public static final int Cloud_Storage_Close_Cloud_Motion_Config_Tip = R.string.Cloud_Storage_Close_Cloud_Motion_Config_Tip;
}
