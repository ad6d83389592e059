package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model.SCHDTOFactory;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.MassFlowControllerRawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.RawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * This algorithm extract data from the MassFlowController device type. To do so it extracts the comments provided by the user to determine the
 * simple OUT, the simple MFC In, ...
 */
@Named
public class MassFlowControllerDataExtractionAlgorithm extends AbstractSimpleInstanceDataExtractionAlgorithm {

  @Inject
  private MassFlowControllerRawDataExtractor massFlowControllerRawDataExtractor;

  /**
   * The MFC-specific extractor replaces the default raw data extractor for this type.
   */
  @Override
  protected RawDataExtractor getRawDataExtractionAlgorithm() {
    return massFlowControllerRawDataExtractor;
  }

  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCode,
                                           final String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCode, sourceCodePath);

    parseCodeAttrs(instanceCode.get(instance.getName()).getSource(), instance);

  }

  /**
 * Parse the user provided comments to determine the simple MFC interfaces (IOError, IOSimu, In) and the simple output.
 * @param code the code enclosed within the instance
 * @param instance the parsed element
 */
  private void parseCodeAttrs(final String code, final DeviceTypeInstanceDTO instance) {
    // The comment must match exactly, including the double space and the trailing space.
    if (code.contains("(* simple MFC  connected to 4/20 mA*) ")) {
      parseSimpleMFC(code, instance);
    }
    // The two checks are independent, so both parses can run on the same code.
    if (!code.contains("(* not connected *)")) {
      parseSimpleOUT(code, instance);
    }

  }

  private void parseSimpleOUT(final String code, final DeviceTypeInstanceDTO instance) {
    // Takes the name right after a tab and before the first " := (16.0 * (", without crossing
    // whitespace. "\tMFC1_Out := (16.0 * (" gives "MFC1_Out" whatever lines come before it.
    final String simpleOutRegex = "(?<=\\t)\\S*?(?= := \\(16.0 \\* \\()";
    final Matcher m = Pattern.compile(simpleOutRegex).matcher(code);
    if (m.find()) {
      instance.addAttribute(SCHDTOFactory.MFCAttr.S_SIMPLEOUT.toString(), m.group());
    }
  }

  private void parseSimpleMFC(final String code, final DeviceTypeInstanceDTO instance) {

    // The three alternatives take the right side of "_IOError :=" and of "_IOSimu :=", up to ';',
    // or the text between "if " and " >".
    final String simpleMfcRegex = "(?<=_IOError := ).*?(?=;)|(?<=_IOSimu := ).*?(?=;)|(?<=if ).*?(?= >)";

    final Matcher m = Pattern.compile(simpleMfcRegex, Pattern.DOTALL).matcher(code);
    // Successive find calls return matches in text order. The first match becomes IOError, the
    // second IOSimu and the third In, whichever alternative produced each.
    if (m.find()) {
      instance.addAttribute(SCHDTOFactory.MFCAttr.S_SIMPLEIOERROR.toString(), m.group());
    }
    if (m.find()) {
      instance.addAttribute(SCHDTOFactory.MFCAttr.S_SIMPLEIOSIMU.toString(), m.group());
    }
    if (m.find()) {
      instance.addAttribute(SCHDTOFactory.MFCAttr.S_SIMPLEIN.toString(), m.group());
    }
  }


}
