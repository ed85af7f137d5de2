/*
 * One purchase row parsed from JSON: device id, device name and purchase time as text. Only the
 * name can be changed afterwards.
 */
package unnamed;

public final class BuyRecord {
  private String deviceId;
  private String deviceName;
  private String buyTime;

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getBuyTime() {
    return buyTime;
  }
}
