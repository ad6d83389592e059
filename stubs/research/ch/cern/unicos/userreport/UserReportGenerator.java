// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.userreport;

/**
 * The host's user report.
 */
public final class UserReportGenerator {

  /**
   * What a reported message is about: the user's data or the program itself.
   */
  public enum type {
    DATA, PROGRAM
  }

  private UserReportGenerator() {
  }
}
