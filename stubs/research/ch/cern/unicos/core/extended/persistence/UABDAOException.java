// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.persistence;

/**
 * Failure to read or write the data of a run.
 */
public class UABDAOException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with its message.
   */
  public UABDAOException(String message) {
    super(message);
  }

  /**
   * Creates the exception from its cause.
   */
  public UABDAOException(Throwable cause) {
    super(cause);
  }
}
