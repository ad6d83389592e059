// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.reverseengineering.algorithm.services.source;

import java.io.IOException;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDataDTO;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;

/**
 * Reads the device instances out of a PLC program; each reverse-engineering plugin supplies one.
 */
public interface SourceCodeExtractor {

  /**
   * Reads the device types and their instances from the PLC program at sourceCodePath.
   */
  DeviceTypeDataDTO getDataFromSourceFiles(String sourceCodePath, String applicationName, String projectPath,
      AGenerationPlugin plugin) throws GenerationException, IOException;
}
