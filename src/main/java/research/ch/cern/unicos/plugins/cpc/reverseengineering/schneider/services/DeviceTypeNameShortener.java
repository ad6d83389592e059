/*
 * Turns a device type name into a short form: a fixed table entry if one exists, otherwise only
 * the upper-case letters when the name has two or more of them, otherwise the name unchanged.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

@Named
public class DeviceTypeNameShortener {

  private final Map<String, String> shortNamesMap = new HashMap<>();

  public DeviceTypeNameShortener() {
    shortNamesMap.put("AnalogParameter", "APAR");
    shortNamesMap.put("DigitalParameter", "DPAR");
    shortNamesMap.put("WordParameter", "WPAR");
    shortNamesMap.put("AnaDO", "AnaDO");
    shortNamesMap.put("AnalogDigital", "AnaDig");
    shortNamesMap.put("Local", "LO");
    shortNamesMap.put("MassFlowController", "MassFlowController");
    shortNamesMap.put("OnOff", "OnOff");
  }

  /**
   * For example, "AnalogParameter" gives "APAR" from the table, "DigitalInput" has two capitals
   * and gives "DI", and "Controller" has one capital and stays "Controller".
   */
  public String getShortName(final String deviceTypeName) {
    if (shortNamesMap.containsKey(deviceTypeName)) {
      return shortNamesMap.get(deviceTypeName);
    } else if (capitalLettersCount(deviceTypeName) > 1) {
      return extractCapitals(deviceTypeName);
    }
    return deviceTypeName;
  }

  private int capitalLettersCount(final String deviceTypeName) {
    // Counts capitals by deleting them and comparing the lengths before and after.
    return deviceTypeName.length() - deviceTypeName.replaceAll("\\p{Upper}", "").length();
  }

  private String extractCapitals(final String deviceTypeName) {
    // Removes only lower-case letters, so digits and other characters survive; "Word2AnalogStatus"
    // becomes "W2AS".
    return deviceTypeName.replaceAll("\\p{Lower}", "");
  }

}
