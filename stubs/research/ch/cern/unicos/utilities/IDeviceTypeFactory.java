// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * The catalogue of device types that the host knows.
 */
public interface IDeviceTypeFactory {

  /**
   * The names of all known device types.
   */
  List<String> getAllDeviceTypeNames();
}
