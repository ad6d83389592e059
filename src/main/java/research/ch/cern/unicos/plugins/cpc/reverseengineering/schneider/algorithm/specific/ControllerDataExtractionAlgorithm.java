/*
 * Fills a Controller instance with a description, ten default settings, two ramping speeds and a
 * master name. It takes them from three places: the source code stored under the instance name
 * plus _INST, the XML at the source path, and the source code under the name plus _BL. It does not
 * call the superclass fillAdditionalInformation. Each XML step opens and finishes its own reader
 * through getValuesFromXML, so the steps share no cursor state. The composite source code parser
 * it returns is what the abstract base receives for this device type.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractCompositeInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.CompositeSourceCodeParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.SourceCodeParser;

/**
 * This algorithm extract data from the Controller device type. To do so it gets the description, the master from the code enclosed in the _BL,
 * the initial values from the XML and the ramping rate.
 */
@Named
public class ControllerDataExtractionAlgorithm  extends AbstractCompositeInstanceDataExtractionAlgorithm {

  /**
   * Group 1 is the text between 'CLK :=' and '.RunOSt);' in a _BL_RTRIG call; for '_BL_RTRIG(CLK
   * := PID2.RunOSt);' it captures PID2.
   */
  private final Pattern masterPattern = Pattern.compile("_BL_RTRIG\\s*\\(\\s*CLK\\s*:=\\s*(.+)\\.RunOSt\\);");

  @Inject
  private CompositeSourceCodeParser compositeSourceCodeParser;

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    instance.addAttribute("Description", getDescription(instance.getName(), instanceCodes));
    parseInitialValues(instance, sourceCodePath);
    parseRampingRate(instance, sourceCodePath);
    // The map must hold entries for both the name plus _INST and the name plus _BL, and the _BL
    // code is the only input for the master.
    String blCode = instanceCodes.get(instance.getName() + "_BL").getSource();
    parseMaster(blCode, instance);
  }

  private void parseRampingRate(final DeviceTypeInstanceDTO instance,
                                final String sourceCodePath) throws UABDAOException {
    List<String> attributeNames = Arrays.asList("InSpd", "DeSpd");
    // Ramping speeds are searched from the variable named after the instance plus _AuSPSpd, for
    // instance PID1_AuSPSpd.
    getValuesFromXML(instance, attributeNames, sourceCodePath, instance.getName() + "_AuSPSpd");
  }

  private void parseInitialValues(final DeviceTypeInstanceDTO instance,
                                  final String sourceCodePath) throws UABDAOException {
    List<String> attributeNames = Arrays.asList("DefKc",
                                                "DefTd",
                                                "DefTi",
                                                "DefTds",
                                                "DefSPH",
                                                "DefSPL",
                                                "DefOutH",
                                                "DefOutL",
                                                "DefSP",
                                                "DefActSP");
    getValuesFromXML(instance, attributeNames, sourceCodePath, instance.getName());
  }

  private void getValuesFromXML(final DeviceTypeInstanceDTO instance,
                                final List<String> attributeNames,
                                final String sourceCodePath,
                                final String initialNodeName) throws UABDAOException {
    // A fresh reader is opened for each call, and the finally block finishes it whether the
    // extraction succeeds or throws.
    XMLStreamReader xmlr = xmlDataExtractor.startXMLReader(sourceCodePath);
    try {
      variablesParametersExtractor.insertConsecutiveValuesFromText(instance, initialNodeName, attributeNames, xmlr);
    } catch (final XMLStreamException e) {
      // Only the message is kept when wrapping, so the original exception is not attached as a
      // cause.
      throw new UABDAOException(e.getMessage());
    } finally {
      xmlDataExtractor.finishCursor(xmlr);
    }
  }

  private void parseMaster(final String blCode, final DeviceTypeInstanceDTO instance) {
    final Matcher m = masterPattern.matcher(blCode);
    String master = "";
    // A missing match and the literal NO_Master both leave the master empty, so the Master
    // attribute is always added, possibly as an empty string.
    if (m.find() && !m.group(1).equals("NO_Master")) {
      master = m.group(1);
    }

    instance.addAttribute("Master", master);
  }

  private String getDescription(final String name, final Map<String, SourceCode> instanceCodes) {
    String instCode = instanceCodes.get(name + "_INST").getSource();
    // Looks for a comment containing 'Instance name' followed, after optional whitespace or line
    // breaks, by a second comment. '(* Instance name: PID1 *)' followed by '(* Flow loop *)' gives
    // 'Flow loop' once trimmed.
    final Pattern descriptionPattern = Pattern.compile("\\(\\*\\s*Instance name.*\\s*\\*\\)\\s*\\(\\*(.*)\\*\\)");
    final Matcher m = descriptionPattern.matcher(instCode);

    if (m.find()) {
      return m.group(1).trim();
    }
    // An empty description is returned when the pattern is absent.
    return "";
  }


  @Override
  protected SourceCodeParser getSourceCodeParser() {
    return compositeSourceCodeParser;
  }
}
