// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.reverseengineering.algorithm.configuration;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;

/**
 * The parameters of a reverse-engineering run, read from the plugin's entry in the application
 * configuration. A relative path there is taken from the configuration file's folder.
 */
public class ReverseEngineeringConfiguration {

  private String sourceCodePath;
  private String specsPath;

  /**
   * Reads the PLC program's path (SourceCodePath) and the specs file's path (SpecsPath) from the
   * plugin's entry.
   */
  public void loadPluginParameters(AGenerationPlugin plugin) throws GenerationException {
    Element entry = plugin.getPluginParameters();
    File folder = new File(AGenerationPlugin.getApplicationConfigurationPath()).getAbsoluteFile().getParentFile();
    sourceCodePath = getPath(entry, "SourceCodePath", folder);
    specsPath = getPath(entry, "SpecsPath", folder);
  }

  private String getPath(Element entry, String parameter, File folder) throws GenerationException {
    NodeList nodes = entry.getElementsByTagName(parameter);
    if (nodes.getLength() == 0) {
      throw new GenerationException("The plugin's entry in the application configuration has no " + parameter);
    }
    File file = new File(nodes.item(0).getTextContent().trim());
    return (file.isAbsolute() ? file : new File(folder, file.getPath())).toPath().normalize().toString();
  }

  /**
   * The path of the PLC program export.
   */
  public String getSourceCodePath() {
    return sourceCodePath;
  }

  /**
   * The path of the specs file to write.
   */
  public String getSpecsPath() {
    return specsPath;
  }
}
