/*
 * A device's cloud storage settings, turned to and from JSON by Gson: read from a
 * getCloudStorageConfig answer and written back after changes. Each channel carries its id, name,
 * a status number and the two string lists types and openTypes.
 */
package unnamed;

import java.util.List;

public final class CloudStorageConfig {
  /**
   * Has only a setter: it is filled for sending and never read in Java.
   */
  private String deviceId;
  /**
   * Gson leaves this null when the answer has no channels field.
   */
  private List<ChannelConfig> channels;

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public List<ChannelConfig> getChannels() {
    return channels;
  }

  public void setChannels(List<ChannelConfig> channels) {
    this.channels = channels;
  }

  public static final class ChannelConfig {
    private int channelId;
    private String channelName;
    private int status;
    private List<String> types;
    private List<String> openTypes;

    public int getChannelId() {
      return channelId;
    }

    public void setChannelId(int channelId) {
      this.channelId = channelId;
    }

    public String getChannelName() {
      return channelName;
    }

    public void setChannelName(String channelName) {
      this.channelName = channelName;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }

    public List<String> getTypes() {
      return types;
    }

    public void setTypes(List<String> types) {
      this.types = types;
    }

    public List<String> getOpenTypes() {
      return openTypes;
    }

    public void setOpenTypes(List<String> openTypes) {
      this.openTypes = openTypes;
    }
  }
}
