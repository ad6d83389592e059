// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.plugins.interfaces;

/**
 * A plugin's run failed.
 */
public class GenerationException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with its message.
   */
  public GenerationException(String message) {
    super(message);
  }
}
