/*
 * Fills the DataOut1 and DataOut2 attributes of an AnalogOutputReal instance from its own source
 * code, after the base class has done its part. It does this by matching two consecutive
 * assignments that read a _TmpConvI1 value.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractSimpleIOInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * This algorithm extract data from the AnalogOutputReal device type. To do so, it extract the inverted params and add them as attributes
 */
@Named
public class AnalogOutputRealDataExtractionAlgorithm extends AbstractSimpleIOInstanceDataExtractionAlgorithm {


  /**
   * Without DOTALL each wildcard stays on one line: a percent-prefixed target, then ' := ', a
   * right side containing _TmpConvI1 and a trailing semicolon, then any whitespace including the
   * newline.
   */
  private final String invertedParamPattern = "(%.*) := .*_TmpConvI1.*;\\s*";

  private final Pattern param12pattern = Pattern.compile(invertedParamPattern + invertedParamPattern);


  @Override
  protected void fillAdditionalInformation(final DeviceTypeInstanceDTO instance,
                                           final Map<String, SourceCode> instanceCode,
                                           String sourceCodePath) throws UABDAOException {
    super.fillAdditionalInformation(instance, instanceCode, sourceCodePath);
    String instCode = instanceCode.get(instance.getName()).getSource();

    Matcher m = param12pattern.matcher(instCode);

    // Only the first such pair counts. For '%MW10 := A_TmpConvI1;' followed on the next line by
    // '%MW11 := A_TmpConvI1;', group 1 is %MW10 and group 2 is %MW11, and with no match neither
    // attribute is added.
    if (m.find()) {
      String dataOut1 = m.group(1);
      String dataOut2 = m.group(2);
      instance.addAttribute("DataOut1", dataOut1);
      instance.addAttribute("DataOut2", dataOut2);
    }
  }
}
