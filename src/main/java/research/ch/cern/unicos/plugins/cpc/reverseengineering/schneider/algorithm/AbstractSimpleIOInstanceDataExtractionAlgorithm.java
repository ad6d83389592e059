/*
 * Extends simple-device extraction for IO devices. After the parent adds the default value, it
 * looks up the encoding type by instance name in the XML data at the source path and stores it as
 * the encoding-type attribute.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import java.util.Map;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model.SCHDTOFactory;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * Extraction algorithm for simple IO devices, which also fills in the encoding type.
 *
 */
public class AbstractSimpleIOInstanceDataExtractionAlgorithm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  @Override
  protected void fillAdditionalInformation(DeviceTypeInstanceDTO instance,
      Map<String, SourceCode> instanceCode, String sourceCodePath) throws UABDAOException {

    // Called first, so the default value is stored before the encoding; if the parent throws, the
    // encoding lookup is skipped.
    super.fillAdditionalInformation(instance, instanceCode, sourceCodePath);

    String encoding = xmlDataExtractor.getEncodingType(instance.getName(), sourceCodePath);
    instance.addAttribute(SCHDTOFactory.AIAttr.ENCODINGTYPE.toString(), encoding);
  }
}
