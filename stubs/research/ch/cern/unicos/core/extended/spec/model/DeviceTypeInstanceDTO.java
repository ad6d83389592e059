// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.spec.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One device instance with its attributes, keyed by attribute name.
 */
public class DeviceTypeInstanceDTO {

  private String name;
  private Integer recordNb;
  private Map<String, DeviceInstanceAttributeDTO> attributes = new HashMap<>();

  /**
   * The instance's name.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the instance's name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the instance's record number in the PLC data.
   */
  public void setRecordNb(Integer recordNb) {
    this.recordNb = recordNb;
  }

  /**
   * The attributes, keyed by name.
   */
  public Map<String, DeviceInstanceAttributeDTO> getAttributes() {
    return attributes;
  }

  /**
   * Replaces all the attributes.
   */
  public void setAttributes(Map<String, DeviceInstanceAttributeDTO> attributes) {
    this.attributes = attributes;
  }

  /**
   * Sets an attribute, replacing one of the same name.
   */
  public void addAttribute(String attributeName, String value) {
    attributes.put(attributeName, new DeviceInstanceAttributeDTO(attributeName, value));
  }

  /**
   * The value of the named attribute, or null when the instance has none.
   */
  public String getAttribute(String attributeName) {
    DeviceInstanceAttributeDTO attribute = attributes.get(attributeName);
    return attribute == null ? null : attribute.getValue();
  }
}
