/*
 * Builds one DTO per map entry whose key is among the requested instance names. Composite keys
 * such as "X_INST" or "X_CDOL" are therefore skipped unless they are themselves requested.
 * Attributes are taken from both the code and its header, and DTOs follow the map's iteration
 * order.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.ParametersParser;

/**
 * Basic parser for device type with one part
 */
@Named
public class SimpleSourceCodeParser implements SourceCodeParser {

	@Inject
	private ParametersParser parametersParser;

	@Override
	public List<DeviceTypeInstanceDTO> getInstances(Map<String, SourceCode> instanceCodes,
			Set<String> instanceNames) {

		List<DeviceTypeInstanceDTO> instances = new ArrayList<>();

		for (Map.Entry<String, SourceCode> instance : instanceCodes.entrySet()) {
			if (instanceNames.contains(instance.getKey())) {

				instances.add(parseInstanceParameters(instance.getValue(), instance.getKey()));
			}
		}

		return instances;
	}

	private DeviceTypeInstanceDTO parseInstanceParameters(SourceCode code, String instanceName) {
		DeviceTypeInstanceDTO instance = new DeviceTypeInstanceDTO();
		instance.setName(instanceName);

		Map<String, DeviceInstanceAttributeDTO> headerAttributes = parametersParser.parseHeader(code);
		Map<String, DeviceInstanceAttributeDTO> attributes = parametersParser.parseAttributes(code, instanceName);
		// Header attributes are added last, so they overwrite code-derived attributes with the
		// same key, in the map returned by parseAttributes.
		attributes.putAll(headerAttributes);
		instance.setAttributes(attributes);

		return instance;
	}

}
