/*
 * Collects, for each requested instance, the "<name>_INST" and "<name>_BL" program sections plus a
 * CDOL text, keyed by section name. getInstancesSourceCodes calls getCodesForInstance once per
 * instance, which asks the XML extractor for each suffix separately. A read failure for one suffix
 * is reported to the event handler and only that key is left out. The LinkedHashMap keeps each
 * instance's keys together in insertion order.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.utils.IAppEventHandler;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.CDOLExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.XMLDataExtractor;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Extractor for device type instances with subfunctional parts
 */
@Named
public class CompositeRawDataExtractor implements RawDataExtractor {

	@Inject
	private XMLDataExtractor xmlDataExtractor;

	@Inject
	private IAppEventHandler eventHandler;

	@Inject
	private CDOLExtractor cdolExtractor;

	/**
	 * Order matters: each instance's _INST entry is inserted before its _BL entry, so consumers
	 * iterating the map see them in that order.
	 */
	private final List<String> potentialSuffixes = Arrays.asList("INST", "BL");

	@Override
	public Map<String, SourceCode> getInstancesSourceCodes(String deviceTypeName,
			Set<String> deviceInstancesNames,
			String sourceCodePath) {
		Map<String, SourceCode> instancesSources = new LinkedHashMap<>();
		for (String instanceName : deviceInstancesNames) {
			Map<String, SourceCode> codesForInstance = getCodesForInstance(sourceCodePath, instanceName);

			instancesSources.putAll(codesForInstance);

			String cdolSource = cdolExtractor.getCdolForInstance(instanceName);
			// The CDOL entry is added last and has an empty header; for instance "PV1" the keys
			// come out as PV1_INST, PV1_BL, PV1_CDOL.
			instancesSources.put(instanceName + "_CDOL", new SourceCode(cdolSource));
		}
		return instancesSources;
	}

	private Map<String, SourceCode> getCodesForInstance(String sourceCodePath, String instanceName) {
		Map<String, SourceCode> codesForInstance = new LinkedHashMap<>();
		for (String suffix : potentialSuffixes) {
			String codeInstanceName = getSourceCodeSectionName(instanceName, suffix);
			try {
				String code = xmlDataExtractor.extractSourceCodeForProgramName(codeInstanceName, sourceCodePath, true);
				codesForInstance.put(codeInstanceName, new SourceCode(code));
			} catch (UABDAOException e) {
				eventHandler.handleError("Error during collecting instance data for " + codeInstanceName + ", " + e.getMessage(),
						UserReportGenerator.type.DATA);
			}
		}
		return codesForInstance;
	}

	private String getSourceCodeSectionName(String instanceName, String suffix) {
		return instanceName + "_" + suffix;
	}
}
