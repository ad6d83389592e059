/*
 * Adds one attribute, "environmentInput", to each digital alarm instance on top of the shared
 * simple instance extraction. The overridden filling step runs the base logic first, then asks the
 * injected parser for the instance's environment inputs and stores that text on the instance.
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

@Named
public class DigitalAlarmDataExtractionAlgoritm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  /**
   * Set by dependency injection, so the class must come from the container; an instance built with
   * new leaves this null.
   */
  @Inject
  private EnvironmentInputParser environmentInputParser;

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCodes,
                                           final String sourceCodePath) throws UABDAOException {
    // The base filling runs first, so the environment input is added after the attributes that the
    // shared extraction stores.
    super.fillAdditionalInformation(instance, instanceCodes, sourceCodePath);
    this.getEnvironmentInput(instance);

  }

  /**
   * Returns nothing despite its name; it writes the parser's result onto the instance.
   */
  private void getEnvironmentInput(DeviceTypeInstanceDTO instance) {
    String environmentInput = this.environmentInputParser.getEnvironmentInputs(instance);

    // fill the attribute
    instance.addAttribute("environmentInput", environmentInput);
  }
}
