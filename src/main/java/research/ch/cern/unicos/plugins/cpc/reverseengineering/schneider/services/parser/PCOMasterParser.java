package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.reverseengineering.algorithm.services.CrossDeviceInstanceAttributeStorage;

/**
 * Parses the master of all slave PCOs.
 *
 */
@Named
public class PCOMasterParser {

  @Inject
  private CrossDeviceInstanceAttributeStorage crossDeviceInstanceAttributeStorage;

  /**
   * This pattern needs at least one whitespace character on each side of ":=", unlike the \s* used
   * by the other parsers.
   */
  private final Pattern auaumorStSource =  Pattern
      .compile("(\\w+)_AuAuMoR\\s+:=\\s+.*");
  
  private final Pattern auaumorFBDSource = Pattern.compile("effectiveParameter=\"(\\w+)_AuAuMoR\"");

  /**
   * Parses from the PCO all source code definition of the master and updates every slave instance.
   * @param cdolCode to be parsed.
   * @param instance is the master instance itself.
   */
  public void parseAllSlaveInstances(String cdolCode, DeviceTypeInstanceDTO instance) {
    String master = instance.getName();

    // If "FFBBlock" appears anywhere, only the XML effectiveParameter form is scanned. Otherwise
    // only structured-text assignments are scanned.
    if (cdolCode.contains("FFBBlock")) {
      parseSource(cdolCode, auaumorFBDSource, master);
    } else {
      parseSource(cdolCode, auaumorStSource, master);
    }
  }

  private void parseSource(String cdolCode, Pattern sourcePattern, String master) {
    Matcher m = sourcePattern.matcher(cdolCode);

    // Every match is stored, so a slave assigned several times receives the same master
    // repeatedly.
    while (m.find()) {
      String dependantInstance = m.group(1);
      crossDeviceInstanceAttributeStorage.storeSimpleData(dependantInstance, 
          "Master", master);
    }
  }

}
