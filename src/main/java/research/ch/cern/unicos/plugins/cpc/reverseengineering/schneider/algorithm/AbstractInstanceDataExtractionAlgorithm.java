package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.core.extended.utils.IAppEventHandler;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.RawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.SourceCodeParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.XMLDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.MultilineAttributeProcessor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.ParametersParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.VariablesParametersExtractor;
import research.ch.cern.unicos.reverseengineering.algorithm.services.CrossDeviceInstanceAttributeStorage;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Abstract instance data extraction algorithm.
 *
 */
public abstract class AbstractInstanceDataExtractionAlgorithm
    implements InstanceDataExtractionAlgorithm {

  @Inject
  protected VariablesParametersExtractor variablesParametersExtractor;

  /** Extractor for additional data read from the source code files. */
  @Inject
  protected XMLDataExtractor xmlDataExtractor;

  /** The logger which is used to log or display messages in the tool's console. */
  @Inject
  protected IAppEventHandler eventHandler;

  /** The parser for the parameters contained in the source code. */
  @Inject
  private ParametersParser parametersParser;

  /** Processor for attributes contained in multiple lines. */
  @Inject
  private MultilineAttributeProcessor multilineAttributeProcessor;

  /** Storage for device instance attributes shared across devices. */
  @Inject
  private CrossDeviceInstanceAttributeStorage crossDeviceInstanceAttributeStorage;

  /**
   * The order matters: raw sources are gathered, then parsed into instances. Interlock master
   * attributes are then added to cross-device storage before each instance's own data is
   * collected. Additional information is filled in last.
   */
  @Override
  public List<DeviceTypeInstanceDTO> getInstances(String deviceTypeName,
      Set<String> deviceInstancesNames, String sourceCodePath) {

    Map<String, SourceCode> instanceCodes = getRawDataExtractionAlgorithm()
        .getInstancesSourceCodes(deviceTypeName, deviceInstancesNames, sourceCodePath);

    List<DeviceTypeInstanceDTO> instances = getSourceCodeParser()
        .getInstances(instanceCodes, deviceInstancesNames);

    parseInterlocks(instances, instanceCodes);

    collectData(instances);

    return performAdditionalOperations(instances, instanceCodes, sourceCodePath);
  }

  /**
   * Adds every parsed instance to the storage shared across devices.
   */
  private void collectData(List<DeviceTypeInstanceDTO> instances) {
    for (DeviceTypeInstanceDTO instance : instances) {
      crossDeviceInstanceAttributeStorage.collectData(instance);
    }
  }

  /**
   * Parse the interlocks for all devices.
   *
   * @param instances
   *          The list of instances.
   * @param instanceCodes
   *          The map of instance codes.
   */
  private void parseInterlocks(List<DeviceTypeInstanceDTO> instances,
      Map<String, SourceCode> instanceCodes) {
    for (DeviceTypeInstanceDTO instance : instances) {
      // Interlock code is looked up under the instance name plus "_BL", so "PV101" reads the entry
      // "PV101_BL". Instances without such an entry get no interlock attributes.
      String blCode = instance.getName() + "_BL";

      if (instanceCodes.containsKey(blCode)) {
        SourceCode source = instanceCodes.get(blCode);
        Map<String, DeviceInstanceAttributeDTO> parameters = parametersParser
            .parseMultilineAttributes(source, instance.getName());

        multilineAttributeProcessor.addInterlockMasterAttributesToCrossDeviceStorage(parameters, instance);
      }
    }
  }

  /**
   * A UABDAOException for one instance only logs a warning and moves on. That instance stays in
   * the returned list without its additional information. Any other exception propagates. The list
   * passed in is the one returned.
   */
  private List<DeviceTypeInstanceDTO> performAdditionalOperations(List<DeviceTypeInstanceDTO> instances, Map<String, SourceCode> instanceCodes, String sourceCodePath) {
    for (DeviceTypeInstanceDTO instance : instances) {
      try {
        fillAdditionalInformation(instance, instanceCodes, sourceCodePath);
      } catch (UABDAOException e) {
        eventHandler.handleWarning("Error during extraction for " + instance.getName() + ", " + e.getMessage(), UserReportGenerator.type.DATA);
      }
    }

    return instances;
  }

  /**
   * Get the source code parser used for parsing the devices into
   * {@link DeviceTypeInstanceDTO} objects.
   *
   * @return The source code parser.
   */
  protected abstract SourceCodeParser getSourceCodeParser();

  /**
   * Fill in additional information that is not contained in the source code, but is
   * required for the device design model.
   *
   * @param instance
   *          The device type instance for which to get the additional
   *          information.
   * @param instanceCodes
   *          All the source code related to the device type instance.
   * @param sourceCodePath
   *          The source code path.
   * @throws UABDAOException
   *          If the additional information cannot be stored in the instance.
   */
  protected abstract void fillAdditionalInformation(DeviceTypeInstanceDTO instance,
      Map<String, SourceCode> instanceCodes, String sourceCodePath) throws UABDAOException;

  /**
   * Get the raw data extraction algorithm which will retrieve all the source
   * code related to a device.
   *
   * @return The raw data extraction algorithm.
   */
  protected abstract RawDataExtractor getRawDataExtractionAlgorithm();

}
