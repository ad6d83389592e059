// Stand-in for the host framework that loads the plugin: a fixed catalogue of the device types
// that the plugin's code names.
package research.ch.cern.unicos.utilities;

import java.util.Arrays;
import java.util.List;

import javax.inject.Named;

/**
 * The device types that the host knows.
 */
@Named
public class DeviceTypeFactory implements IDeviceTypeFactory {

  private static final List<String> DEVICE_TYPE_NAMES = Arrays.asList("AnalogInput", "AnalogInputReal",
      "AnalogOutput", "AnalogOutputReal", "DigitalInput", "DigitalOutput", "AnalogParameter", "DigitalParameter",
      "WordParameter", "AnalogStatus", "WordStatus", "Word2AnalogStatus", "AnalogAlarm", "DigitalAlarm", "OnOff",
      "Analog", "AnaDO", "AnalogDigital", "Local", "MassFlowController", "Controller", "ProcessControlObject");

  @Override
  public List<String> getAllDeviceTypeNames() {
    return DEVICE_TYPE_NAMES;
  }
}
