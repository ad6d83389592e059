// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.utilities;

import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;

/**
 * The device instances of a specs file.
 */
public interface IInstancesFacade {

  /**
   * Writes the instances to the specs file.
   */
  void saveInstances() throws CouldNotSaveSpecsException;

  /**
   * The path of the specs file.
   */
  String getSpecsPath();
}
