/*
 * Constants copying two layout ids from R, so other code can name them here.
 */
package unnamed;

import com.beldevo.R;

public final class Layouts {
  public static final int vas_buy_record_act = R.layout.vas_buy_record_act;
  public static final int vas_cloud_store_setting = R.layout.vas_cloud_store_setting;
}
