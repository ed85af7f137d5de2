/*
 * Channel is one device channel with its device id, number and name, parsed from JSON; the outer
 * class only groups it.
 */
package unnamed;

public final class DeviceChannels {
  public static final class Channel {
    private String deviceId;
    private int channelId;
    private String name;

    public String getDeviceId() {
      return deviceId;
    }

    public int getChannelId() {
      return channelId;
    }

    public String getName() {
      return name;
    }
  }
}
