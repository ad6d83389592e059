/*
 * Reads the program section named "_" plus the device type and splits it into blocks with
 * getInstancePattern, which subclasses may override. Each block is named from its first call line,
 * and only requested names are kept. The composite extractor's sections are then merged in. If
 * reading the type section fails, both steps are skipped, the error is reported, and an empty map
 * is returned.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.utils.IAppEventHandler;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.XMLDataExtractor;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Basic extractor for device types with one part.
 */
@Named
public class SimpleRawDataExtractor implements RawDataExtractor {

	protected final String commentPattern = "(?:\\(\\*.*?\\*\\)\\s*)";

	/**
	 * Group 1 is one or more leading comments. Group 2 runs lazily through the first ");" and on
	 * to just before a newline followed by "(", or to the end of input.
	 */
	private final Pattern instancePattern =
			Pattern.compile("(" + commentPattern + "+)(.*?\\);.*?(?=\\n\\(|$))", Pattern.DOTALL);
	/**
	 * Multiline and case-insensitive, so it finds the first line ending in a call "(". Group 1
	 * spans from the line's first non-blank character to a character other than ':', '=', '>' or
	 * whitespace just before the bracket, and cannot run across "_Filter".
	 */
	private final Pattern instanceNamePattern = Pattern.compile("(?i)^\\s*((?:(?!_Filter).)*?([^:=>\\s]))\\s*\\(", Pattern.MULTILINE);

	@Inject
	private XMLDataExtractor xmlDataExtractor;

	@Inject
	private IAppEventHandler eventHandler;

	@Inject
	private CompositeRawDataExtractor compositeRawDataExtractor;


	@Override
	public Map<String, SourceCode> getInstancesSourceCodes(String deviceTypeName, Set<String> deviceInstancesNames,
			String sourceCodePath) {
		Map<String, SourceCode> instancesSourceCodes = new LinkedHashMap<>();
		try {
			// For device type "AnaDO" the requested section name is "_AnaDO".
			String programNameSuffix = "_" + deviceTypeName;
			String source = xmlDataExtractor.extractSourceCodeForProgramName(programNameSuffix, sourceCodePath, true);
			instancesSourceCodes = partitionSourcesPerInstance(source, deviceInstancesNames);

			Map<String, SourceCode> compositeCodes =
					compositeRawDataExtractor.getInstancesSourceCodes(deviceTypeName, deviceInstancesNames, sourceCodePath);
			// Composite entries go in after the partitioned ones, and putAll replaces any equal
			// key already present.
			instancesSourceCodes.putAll(compositeCodes);

		} catch (UABDAOException e) {
			eventHandler.handleError("Error during collecting instance data from " + deviceTypeName + ", " + e.getMessage(),
					UserReportGenerator.type.DATA);
		}
		return instancesSourceCodes;
	}

	private Map<String, SourceCode> partitionSourcesPerInstance(String source, Set<String> deviceInstancesNames) {
		Map<String, SourceCode> instances = new LinkedHashMap<>();
		Pattern instancePattern = getInstancePattern();
		Matcher m = instancePattern.matcher(source);

		while (m.find()) {
			String header = m.group(1);
			String code = m.group(2);

			String instanceName = getInstanceNameFromCode(code);

			// Blocks whose derived name is not in the requested set are dropped.
			if (deviceInstancesNames.contains(instanceName)) {
				// A repeated name is merged rather than replaced: two PV1 blocks give source
				// "code1\ncode2" with the first block's header.
				if (instances.containsKey(instanceName)) {
					SourceCode previousCode = instances.get(instanceName);

					code = previousCode.getSource() + "\n" + code;
					header = previousCode.getHeader();
				}
				instances.put(instanceName, new SourceCode(header, code));
			}
		}
		return instances;
	}

	private String getInstanceNameFromCode(String code) {
		Matcher m = instanceNamePattern.matcher(code);

		if (m.find()) {
			String name = m.group(1).trim();
			// Every "_Conv" occurrence is removed before the prefix check below.
			name = name.replaceAll("_Conv", "");
			if (name.contains("Conv_")) {
				// Drops five leading and two trailing characters: "Conv_PV1_X" (length 10) becomes
				// substring(5, 8), which is "PV1".
				name = name.substring(5, name.length() - 2);
			}

			return name;
		}
		return null;
	}

	/**
	 * Hook that lets subclasses supply a different block pattern while keeping the naming and
	 * merging logic.
	 */
	protected Pattern getInstancePattern() {

		return instancePattern;
	}
}
