/*
 * Adds one attribute to a DigitalAlarm instance after the base class has filled it: the
 * environment input text. The injected parser produces it from the instance alone, and it is
 * stored under environmentInput.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.EnvironmentInputParser;

/**
 * This algorithm extract data from the DigitalAlarm device type. To do so it gets the environment inputs.
 */
@Named
public class DigitalAlarmDataExtractionAlgorithm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  @Inject
  private EnvironmentInputParser environmentInputParser;


  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCodes, sourceCodePath);

    getEnvironmentInput(instance);
  }

  private void getEnvironmentInput(final DeviceTypeInstanceDTO instance) {

    // The parser result is stored unchanged, with no check for empty content.
    String environmentInput = environmentInputParser.getEnvironmentInputs(instance);

    instance.addAttribute("environmentInput", environmentInput);
  }

}
