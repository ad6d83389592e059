/*
 * Marks a DigitalOutput instance with NotPosSt set to true when its own source code contains the
 * exact text 'NOT PosSt=', after the base class has filled it.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Map;

import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleIOInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * This algorithm extract data from the DigitalOutput device type. In this case, it detects the type of PosSt (Inverted or not)
 */
@Named
public class DigitalOutputDataExtractionAlgorithm extends AbstractSimpleIOInstanceDataExtractionAlgorithm {


  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCodes, sourceCodePath);
    final String instCode = instanceCodes.get(instance.getName()).getSource();

    // This is a plain substring test, so the spacing must match exactly. When the text is absent,
    // the attribute is left unset rather than set to false.
    if (instCode.contains("NOT PosSt=")) {
      instance.addAttribute("NotPosSt", "true");
    }


  }
}
