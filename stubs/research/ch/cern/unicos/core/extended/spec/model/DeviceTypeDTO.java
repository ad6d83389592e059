// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.spec.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A device type with its instances, keyed by instance name.
 */
public class DeviceTypeDTO {

  private final String name;
  private final Map<String, DeviceTypeInstanceDTO> instances = new HashMap<>();

  /**
   * Creates a device type with no instances.
   */
  public DeviceTypeDTO(String name) {
    this.name = name;
  }

  /**
   * The device type's name.
   */
  public String getName() {
    return name;
  }

  /**
   * The instances, keyed by name.
   */
  public Map<String, DeviceTypeInstanceDTO> getInstances() {
    return instances;
  }

  /**
   * Adds an instance under its name.
   */
  public void addInstance(DeviceTypeInstanceDTO instance) {
    instances.put(instance.getName(), instance);
  }
}
