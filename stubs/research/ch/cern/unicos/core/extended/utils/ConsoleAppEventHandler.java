// Stand-in for the host framework that loads the plugin: prints what the host would show.
package research.ch.cern.unicos.core.extended.utils;

import javax.inject.Named;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Prints each message on the standard output with its level and type.
 */
@Named
public class ConsoleAppEventHandler implements IAppEventHandler {

  @Override
  public void handleInfo(String message, UserReportGenerator.type type) {
    print("INFO", message, type);
  }

  @Override
  public void handleWarning(String message, UserReportGenerator.type type) {
    print("WARNING", message, type);
  }

  @Override
  public void handleError(String message, UserReportGenerator.type type) {
    print("ERROR", message, type);
  }

  private void print(String level, String message, UserReportGenerator.type type) {
    System.out.println(level + " [" + type + "] " + message);
  }
}
