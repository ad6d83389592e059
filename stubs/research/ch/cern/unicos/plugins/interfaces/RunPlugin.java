// Stand-in for the host framework that loads the plugin: the host's part of a run, as an example.
package research.ch.cern.unicos.plugins.interfaces;

import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.SCHReverseEngineering;

/**
 * Runs the plugin as the host does: points it at the application configuration given on the
 * command line, loads it and runs it.
 */
public final class RunPlugin {

  private RunPlugin() {
  }

  /**
   * Runs the plugin with the application configuration args[0]; exits with 1 when the run fails.
   */
  public static void main(String[] args) {
    if (args.length != 1) {
      System.err.println("Usage: RunPlugin <application configuration>");
      System.exit(2);
    }
    AGenerationPlugin.setApplicationConfigurationPath(args[0]);
    AGenerationPlugin plugin = SCHReverseEngineering.getPluginManager();
    try {
      plugin.generate();
    } catch (GenerationException e) {
      System.err.println("Generation failed: " + e.getMessage());
      System.exit(1);
    }
  }
}
