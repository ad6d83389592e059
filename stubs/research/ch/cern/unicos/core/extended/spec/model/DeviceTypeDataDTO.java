// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.spec.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The device types of a specs file.
 */
public class DeviceTypeDataDTO {

  private Map<String, DeviceTypeDTO> deviceTypes = new HashMap<>();

  /**
   * The device types, keyed as they were added or set.
   */
  public Map<String, DeviceTypeDTO> getDeviceTypes() {
    return deviceTypes;
  }

  /**
   * Replaces the device types.
   */
  public void setDeviceTypes(Map<String, DeviceTypeDTO> deviceTypes) {
    this.deviceTypes = deviceTypes;
  }

  /**
   * Adds a device type under its name.
   */
  public void addDeviceType(DeviceTypeDTO deviceType) {
    deviceTypes.put(deviceType.getName(), deviceType);
  }
}
