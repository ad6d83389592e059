/*
 * Turns the extractor's section map into instance DTOs by keeping only keys ending in "_INST". The
 * suffix is stripped to give the instance name, and ParametersParser reads the attributes from
 * that section. _BL, _CDOL and all other entries are ignored, and instanceNames is not consulted.
 * Output order follows the map's iteration order.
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
 * Parser for device type instances with subfunctional parts
 */
@Named
public class CompositeSourceCodeParser implements SourceCodeParser {

	@Inject
	private ParametersParser parametersParser;

	@Override
	public List<DeviceTypeInstanceDTO> getInstances(Map<String, SourceCode> instanceCodes,
			Set<String> instanceNames) {
		List<DeviceTypeInstanceDTO> instances = new ArrayList<>();

		for (Map.Entry<String, SourceCode> instance : instanceCodes.entrySet()) {
			if (instance.getKey().endsWith("_INST")) {
				String xmlNodeName = instance.getKey();
				// lastIndexOf strips only the final suffix, so key "A_INST_INST" yields name
				// "A_INST".
				String realInstanceName = xmlNodeName.substring(0, xmlNodeName.lastIndexOf("_INST"));
				instances.add(parseInstanceParameters(instance.getValue(), realInstanceName));
			}
		}

		return instances;
	}

	private DeviceTypeInstanceDTO parseInstanceParameters(SourceCode code, String instanceName) {

		DeviceTypeInstanceDTO instance = new DeviceTypeInstanceDTO();
		instance.setName(instanceName);

		// Only code attributes are parsed here; unlike the simple parser, no header attributes are
		// read.
		Map<String, DeviceInstanceAttributeDTO> attributes = parametersParser.parseAttributes(code, instanceName);

		instance.setAttributes(attributes);

		return instance;
	}

}
