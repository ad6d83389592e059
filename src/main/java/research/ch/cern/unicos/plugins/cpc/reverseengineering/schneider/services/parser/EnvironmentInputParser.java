package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;

@Named
public class EnvironmentInputParser {
  @Inject
  private GenericFullFileExtractor genericFullFileExtractor;

  /**
   * Returns the inputs of the device.
   * @param instance the instance for witch we need to get the inputs list.
   * @return the inputs list as String.
   */
  public String getEnvironmentInputs(DeviceTypeInstanceDTO instance) {
    String name = instance.getName();
    // The value can be empty. When no assignment is found, the result is an empty string.
    // The word boundary keeps "PTT1_I" from matching for "TT1".
    String pattern = "\\b%s_I\\s*:=\\s*(.*);";
    return genericFullFileExtractor.getData(String.format(pattern, name));
  }

}
