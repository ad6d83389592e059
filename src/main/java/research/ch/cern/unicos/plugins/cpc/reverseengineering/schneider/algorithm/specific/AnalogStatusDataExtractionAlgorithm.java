/*
 * Adds range values and an address to an AnalogStatus instance after the base class has filled it.
 * The two range values are read through a reader opened on the XML at the source path and finished
 * in a finally block. The address then comes from a regular expression over the instance's own
 * source code, which needs no reader. A failure while reading the range values stops the method
 * before the address is looked up.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleIOInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * This algorithm extract data from the AnalogStatus device type. To do so, it extract the address from the inverted params name and gets the
 * range values and add them as attributes of the instance.
 */
@Named
public class AnalogStatusDataExtractionAlgorithm extends AbstractSimpleIOInstanceDataExtractionAlgorithm {

  /**
   * Group 1 captures the percent-prefixed left side of an assignment whose right side ends in
   * _PosSt; for '%IW3 := AS1_PosSt;' it yields %IW3.
   */
  private final Pattern invertedParam = Pattern.compile("(%.*) := .*_PosSt;");

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCodes, sourceCodePath);
    XMLStreamReader xmlr = xmlDataExtractor.startXMLReader(sourceCodePath);

    try {
      parseRangeValues(instance, xmlr);
    } finally {
      xmlDataExtractor.finishCursor(xmlr);
    }
    parseInvertedParams(instanceCodes, instance);
  }

  private void parseInvertedParams(final Map<String, SourceCode> instanceCodes, final DeviceTypeInstanceDTO instance) {
    // Expects an entry in the map keyed by the instance name. Only the first matching assignment
    // is used, and no Address is added when none matches.
    String instCode = instanceCodes.get(instance.getName()).getSource();
    final Matcher m = invertedParam.matcher(instCode);
    if (m.find()) {
      instance.addAttribute("Address", m.group(1));
    }
  }

  private void parseRangeValues(final DeviceTypeInstanceDTO instance, final XMLStreamReader xmlr) throws UABDAOException {
    try {
      List<String> attributeNames = Arrays.asList("PMaxRan", "PMinRan");

      // The search starts at the variable named after the instance plus _PMaxRan, so for AS1 it
      // begins at AS1_PMaxRan, with PMaxRan and PMinRan handed over in that order.
      final String pMaxRanSuffix = "_PMaxRan";
      variablesParametersExtractor.insertConsecutiveValuesFromValueAttribute(instance,
                                                                             instance.getName() + pMaxRanSuffix,
                                                                             attributeNames,
                                                                             xmlr);
    } catch (XMLStreamException e) {
      throw new UABDAOException(e);
    }
  }
}
