// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.reverseengineering.algorithm.services;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;

/**
 * Attributes that one device gives another. A value stored for an instance is set on it whether
 * the instance is collected before or after.
 */
@Named
public class CrossDeviceInstanceAttributeStorage {

  private final Map<String, DeviceTypeInstanceDTO> instances = new HashMap<>();
  private final Map<String, Map<String, String>> storedData = new HashMap<>();

  /**
   * Forgets all collected instances and stored values.
   */
  public void clear() {
    instances.clear();
    storedData.clear();
  }

  /**
   * Collects an instance and sets the values stored for it so far.
   */
  public void collectData(DeviceTypeInstanceDTO instance) {
    instances.put(instance.getName(), instance);
    storedData.getOrDefault(instance.getName(), Map.of()).forEach(instance::addAttribute);
  }

  /**
   * Stores an attribute value for the named instance.
   */
  public void storeSimpleData(String instanceName, String attribute, String value) {
    storedData.computeIfAbsent(instanceName, name -> new LinkedHashMap<>()).put(attribute, value);
    DeviceTypeInstanceDTO instance = instances.get(instanceName);
    if (instance != null) {
      instance.addAttribute(attribute, value);
    }
  }
}
