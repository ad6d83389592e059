// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.spec.model;

/**
 * One attribute of a device instance.
 */
public class DeviceInstanceAttributeDTO {

  private String name;
  private String value;

  /**
   * Creates an attribute with no name and no value.
   */
  public DeviceInstanceAttributeDTO() {
  }

  /**
   * Creates an attribute with its name and value.
   */
  public DeviceInstanceAttributeDTO(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * The attribute's name.
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the attribute's name.
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * The attribute's value.
   */
  public String getValue() {
    return value;
  }
}
