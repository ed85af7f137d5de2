/*
 * An immutable device id and name pair, the value DeviceManager keys by id.
 */
package unnamed;

public final class DeviceInfo {
  public final String deviceId;
  public final String deviceName;

  public DeviceInfo(String deviceId, String deviceName) {
    this.deviceId = deviceId;
    this.deviceName = deviceName;
  }
}
