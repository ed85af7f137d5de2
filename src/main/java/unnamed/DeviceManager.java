/*
 * One shared map keyed by device id. Adding a device whose id is already present replaces the old
 * entry, and findDevice returns null for an unknown id. The HashMap is not synchronized.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's devices by id. The device list that fills it belongs to another module.
 */
public final class DeviceManager {
  public static final DeviceManager instance = new DeviceManager();
  private final Map<String, DeviceInfo> devices = new HashMap<>();

  public void addDevice(DeviceInfo device) {
    devices.put(device.deviceId, device);
  }

  public DeviceInfo findDevice(String deviceId) {
    return devices.get(deviceId);
  }
}
