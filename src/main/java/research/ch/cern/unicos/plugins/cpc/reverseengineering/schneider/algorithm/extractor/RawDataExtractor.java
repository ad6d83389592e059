/*
 * Contract mapping a device type's instance names and source location to per-section source code
 * keyed by name.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor;

import java.util.Map;
import java.util.Set;

/**
 * Interface for raw data extractors
 */
public interface RawDataExtractor {

	Map<String, SourceCode> getInstancesSourceCodes(String deviceTypeName,
			Set<String> deviceInstancesNames,
			String sourceCodePath);

}
