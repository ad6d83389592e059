/*
 * Enriches an AnalogAlarm device instance after the base class has filled it. It reads two groups
 * of alarm threshold values from the XML at the source path, then asks the enable-condition and
 * environment-input parsers for text and stores both as attributes. One XML reader is opened in
 * fillAdditionalInformation and used by the two threshold steps in turn. A shared XMLStreamReader
 * only moves forward, so the second step continues from wherever the first left the cursor. The
 * reader is finished before the parsers run, and they work only from the instance.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model.SCHDTOFactory;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.EnableConditionParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.EnvironmentInputParser;

/**
 * This algorithm extract data from the AnalogAlarm device type. To do so it gets the attributes values using {@link VariablesParametersExtractor}
 * and call the {@link EnableConditionParser} to parse the enable condition and the {@link EnvironmentInputParser} to parse the environment inputs.
 */
@Named
public class AnalogAlarmDataExtractionAlgoritm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  /**
   * Supplies the text stored under the enableCondition attribute.
   */
  @Inject
  private EnableConditionParser enableConditionParser;

  @Inject
  private EnvironmentInputParser environmentInputParser;

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCode,
                                           String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCode, sourceCodePath);
    // The finally block finishes this reader even when a threshold step throws, and such a failure
    // also skips the enable-condition and environment-input steps.
    XMLStreamReader xmlr = xmlDataExtractor.startXMLReader(sourceCodePath);

    try {
      parseAuInitValues(instance, xmlr);
      parseInitValues(instance, xmlr);
    } finally {
      xmlDataExtractor.finishCursor(xmlr);
    }
    getEnableCondition(instance);
    getEnvironmentInput(instance);
  }

  private void parseAuInitValues(final DeviceTypeInstanceDTO instance, XMLStreamReader xmlr) throws UABDAOException {
    try {
      // The four automatic initial thresholds are handed over in this order. The search starts
      // from the variable named after the instance plus _AuEHH, for example ALM1_AuEHH for an
      // instance called ALM1.
      List<String> attributeNames = Arrays.asList(SCHDTOFactory.AAAttr.AUHH_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.AUH_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.AUL_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.AULL_INIT.toString());

      String AUHH_EL_SUFFIX = "_AuEHH";
      variablesParametersExtractor.insertConsecutiveValuesFromValueAttribute(instance,
                                                                             instance.getName() + AUHH_EL_SUFFIX,
                                                                             attributeNames,
                                                                             xmlr);
    } catch (XMLStreamException e) {
      // The XMLStreamException is wrapped with its cause, so callers only deal with
      // UABDAOException.
      throw new UABDAOException(e);
    }
  }

  private void parseInitValues(final DeviceTypeInstanceDTO instance, XMLStreamReader xmlr) throws UABDAOException {
    try {
      List<String> attributeNames = Arrays.asList(SCHDTOFactory.AAAttr.HH_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.H_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.LL_INIT.toString(),
                                                  SCHDTOFactory.AAAttr.L_INIT.toString());

      // Unlike the Au group, this search starts at the variable named exactly as the instance and
      // uses the extractor's text-based insertion rather than the value-attribute one.
      variablesParametersExtractor.insertConsecutiveValuesFromText(instance, instance.getName(), attributeNames, xmlr);
    } catch (XMLStreamException e) {
      throw new UABDAOException(e);
    }
  }

  private void getEnableCondition(final DeviceTypeInstanceDTO instance) {
    String code = enableConditionParser.getEnableCondition(instance);
    // The parser's result is stored as is under enableCondition, with no check on its content.
    instance.addAttribute("enableCondition", code);
  }


  private void getEnvironmentInput(final DeviceTypeInstanceDTO instance) {

    String environmentInput = environmentInputParser.getEnvironmentInputs(instance);

    // As with the enable condition, the result is stored unchanged under environmentInput.
    instance.addAttribute("environmentInput", environmentInput);
  }


}
