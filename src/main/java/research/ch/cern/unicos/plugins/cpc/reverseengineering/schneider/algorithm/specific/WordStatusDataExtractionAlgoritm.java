/*
 * Extends the simple I/O extraction for word status instances by also recording, as SMemory, the
 * %-prefixed target that the instance's source assigns from a _PosSt expression.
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
 * Data extractor for WordStatus instances for Schneider PLCs.
 * 
 */
@Named
public class WordStatusDataExtractionAlgoritm extends AbstractSimpleIOInstanceDataExtractionAlgorithm {
    
    /**
     * For a line such as "%MW10 := F(X_PosSt);" this captures "%MW10". The greedy group stops at
     * the last " := " on that line.
     */
    private final Pattern invertedParam = Pattern.compile("(%.*) := .*_PosSt\\);"); //$NON-NLS-1$
    
    @Override
    protected void fillAdditionalInformation(DeviceTypeInstanceDTO instance, Map<String, SourceCode> instanceCode, String sourceCodePath)
            throws UABDAOException {
        // Base attributes are filled first, and SMemory is set only when a line matches.
        super.fillAdditionalInformation(instance, instanceCode, sourceCodePath);
        String instCode = instanceCode.get(instance.getName()).getSource();
        Matcher m = invertedParam.matcher(instCode);
        if (m.find()) {
            instance.addAttribute("SMemory", m.group(1));
        }
    }
}
