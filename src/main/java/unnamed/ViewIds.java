/*
 * Re-exports five view ids from the generated R.id class as static fields, each under the same
 * name.
 */
package unnamed;

import com.beldevo.R;

public final class ViewIds {
  public static final int ctTitleBar = R.id.ctTitleBar;
  public static final int rvVasDeviceList = R.id.rvVasDeviceList;
  public static final int sw_motion_open = R.id.sw_motion_open;
  public static final int sw_ai_open = R.id.sw_ai_open;
  public static final int sw_sensor_open = R.id.sw_sensor_open;
}
