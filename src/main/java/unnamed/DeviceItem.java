/*
 * Holds only a device id, read from JSON.
 */
package unnamed;

public final class DeviceItem {
  private String deviceId;

  public String getDeviceId() {
    return deviceId;
  }
}
