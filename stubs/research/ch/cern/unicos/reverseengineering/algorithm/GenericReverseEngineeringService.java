// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.reverseengineering.algorithm;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.reverseengineering.algorithm.configuration.ReverseEngineeringConfiguration;
import research.ch.cern.unicos.reverseengineering.algorithm.services.source.SourceCodeExtractor;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.specs.TextSpecsFile;

/**
 * Rebuilds the specs of a PLC program with the plugin's source code extractor.
 */
@Named
public class GenericReverseEngineeringService {

  @Inject
  private SourceCodeExtractor sourceCodeExtractor;

  /**
   * Reads the instances of the configured PLC program into a specs file, ready to be saved.
   */
  public IInstancesFacade createReversedSpecs(ReverseEngineeringConfiguration configuration,
      AGenerationPlugin plugin) throws GenerationException, IOException {
    // The application name and project path are the host's own; the extractor reads neither.
    return new TextSpecsFile(sourceCodeExtractor.getDataFromSourceFiles(configuration.getSourceCodePath(), null,
        null, plugin), configuration.getSpecsPath());
  }
}
