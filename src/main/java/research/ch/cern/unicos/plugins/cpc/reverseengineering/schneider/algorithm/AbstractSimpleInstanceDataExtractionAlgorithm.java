/*
 * Supplies the three hooks of the abstract extraction algorithm for devices built from a single
 * object. SimpleRawDataExtractor gathers each device's source code, and SimpleSourceCodeParser
 * turns that code into instances. fillAdditionalInformation then adds a default value, read from
 * the XML data by instance name, to each instance.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import java.util.Map;

import javax.inject.Inject;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model.SCHDTOFactory;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.RawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SimpleRawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.SimpleSourceCodeParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.SourceCodeParser;

/**
 * Extraction algorithm for simple devices, which also fills in the default value.
 *
 */
public class AbstractSimpleInstanceDataExtractionAlgorithm extends AbstractInstanceDataExtractionAlgorithm {

  /** The parser for the source code extracted from the PLC source code. */
  @Inject
  private SimpleSourceCodeParser simpleSourceCodeParser;

  /** The raw data extractor algorithm. */
  @Inject
  private SimpleRawDataExtractor simpleRawDataExtractor;

  @Override
  protected void fillAdditionalInformation(DeviceTypeInstanceDTO instance,
      Map<String, SourceCode> instanceCodes, String sourceCodePath) throws UABDAOException {
    // A UABDAOException from here is caught per instance by the base class, which logs a warning
    // and goes on with the next instance.
    String defaultValue = xmlDataExtractor.getDefaultValue(instance.getName(), sourceCodePath);
    // The same APAR default-value key is used for every device type handled by this class and its
    // subclasses.
    instance.addAttribute(SCHDTOFactory.APARAttr.DEFAULT_VALUE.toString(), defaultValue);
  }

  @Override
  protected SourceCodeParser getSourceCodeParser() {
    return simpleSourceCodeParser;
  }

  @Override
  protected RawDataExtractor getRawDataExtractionAlgorithm() {
    return simpleRawDataExtractor;
  }
}
