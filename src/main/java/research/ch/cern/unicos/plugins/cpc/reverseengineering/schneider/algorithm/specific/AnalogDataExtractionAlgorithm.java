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
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.VariablesParametersExtractor;

/**
 * This algorithm extract data from the Analog device type. To do so it gets the attributes values using {@link VariablesParametersExtractor}
 */
@Named
public class AnalogDataExtractionAlgorithm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  @Inject
  private VariablesParametersExtractor variablesParametersExtractor;

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    // The base class fills the common attributes before the limits are added.
    super.fillAdditionalInformation(instance, instanceCodes, sourceCodePath);

    parseLimits(instance, sourceCodePath);

  }

  /**
 * Extract the limits for the selected element and add the parsed limits to the instance
 * @param instance the parsed element
 * @param sourceCodePath the absolute path to the XML
 * @throws UABDAOException if there is a problem parsing the XML
 */
  private void parseLimits(final DeviceTypeInstanceDTO instance,
                           final String sourceCodePath) throws UABDAOException {

    // For an instance named AN1 the start node is "AN1_PLiOn". LimitOn is read there and LimitOff
    // from the next value.
    String variableName = instance.getName() + "_PLiOn";
    List<String> attributes = Arrays.asList("LimitOn", "LimitOff");
    // Each call opens its own reader, and the finally block closes it even when parsing throws.
    XMLStreamReader xmlr = xmlDataExtractor.startXMLReader(sourceCodePath);
    try {

      variablesParametersExtractor.insertConsecutiveValuesFromValueAttribute(instance,
                                                                             variableName,
                                                                             attributes,
                                                                             xmlr);

    } catch (XMLStreamException e) {

      // Only the message is carried over, not the original exception.
      throw new UABDAOException(e.getMessage());

    } finally {

      xmlDataExtractor.finishCursor(xmlr);
    }
  }
}
