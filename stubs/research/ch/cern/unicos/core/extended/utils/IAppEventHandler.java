// Stand-in for the host framework that loads the plugin: only what the plugin calls.
package research.ch.cern.unicos.core.extended.utils;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Reports the plugin's messages to the user.
 */
public interface IAppEventHandler {

  /**
   * Reports an information message.
   */
  void handleInfo(String message, UserReportGenerator.type type);

  /**
   * Reports a warning.
   */
  void handleWarning(String message, UserReportGenerator.type type);

  /**
   * Reports an error.
   */
  void handleError(String message, UserReportGenerator.type type);
}
