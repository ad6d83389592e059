/*
 * Contract turning a name-to-SourceCode map produced by a RawDataExtractor into device instance
 * DTOs; instanceNames lets an implementation choose which entries become instances.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser;

import java.util.List;
import java.util.Map;
import java.util.Set;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * Interface for SourceCodeParsers
 */
public interface SourceCodeParser {

	List<DeviceTypeInstanceDTO> getInstances(Map<String, SourceCode> instanceCodes, Set<String> instanceNames);

}
