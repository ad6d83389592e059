// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.utilities.specs;

/**
 * The specs file could not be written.
 */
public class CouldNotSaveSpecsException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with its message.
   */
  public CouldNotSaveSpecsException(String message) {
    super(message);
  }
}
