/*
 * Builds the device data for one Schneider source file. It first gets the device types and their
 * instance names from the instances-list extractor. It then loads the whole file into the content
 * provider and, for each type, lets the algorithm chosen by the full type name produce the
 * instances under the shortened name. The instances are copied into a newly built result rather
 * than into the extracted list. Cross-device attribute storage is cleared at the start of each
 * run, DAO failures surface as GenerationException, and an absent list yields an empty result.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDataDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.core.extended.utils.IAppEventHandler;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.InstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.FullFileContentProvider;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.InstancesListExtractor;
import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.reverseengineering.algorithm.services.CrossDeviceInstanceAttributeStorage;
import research.ch.cern.unicos.reverseengineering.algorithm.services.source.SourceCodeExtractor;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class SchneiderSourceCodeExtractor implements SourceCodeExtractor {

  @Inject
  private InstancesListExtractor instancesListExtractor;

  @Inject
  private DataExtractionAlgorithmMapper dataExtractionAlgorithmMapper;

  @Inject
  private DeviceTypeNameShortener deviceTypeNameShortener;

  @Inject
  private CrossDeviceInstanceAttributeStorage crossDeviceInstanceAttributeStorage;

  @Inject
  private IAppEventHandler eventHandler;

  @Inject
  private FullFileContentProvider fullFileContentProvider;

  @Override
  public DeviceTypeDataDTO getDataFromSourceFiles(final String sourceCodePath, final String applicationName,
                                                  final String projectPath, final AGenerationPlugin plugin)
      throws GenerationException, IOException {

    // Cleared before anything runs so that attributes stored during an earlier call are not mixed
    // into this one; fillInstancesData clears it again.
    crossDeviceInstanceAttributeStorage.clear();

    try {
      final Optional<DeviceTypeDataDTO> instancesList = instancesListExtractor.extractInstanceList(sourceCodePath);

      if (instancesList.isPresent()) {
        return fillInstancesData(instancesList.get(), sourceCodePath);
      } else {
        return new DeviceTypeDataDTO();
      }
    } catch (final UABDAOException e) {
      // Only the message of the DAO exception is carried into the GenerationException.
      throw new GenerationException(e.getMessage());
    }

  }

  private DeviceTypeDataDTO fillInstancesData(final DeviceTypeDataDTO devicesData, final String sourceCodePath) throws UABDAOException {
    crossDeviceInstanceAttributeStorage.clear();
    // Loads the file text that readers such as CDOLExtractor obtain from the provider; this has to
    // happen before any algorithm runs.
    fullFileContentProvider.initialize(sourceCodePath);

    // A separate result object is built, so only the types processed in the loop appear in the
    // output.
    final DeviceTypeDataDTO filledDevicesData = new DeviceTypeDataDTO();
    final Map<String, DeviceTypeDTO> deviceTypes = devicesData.getDeviceTypes();

    for (final Map.Entry<String, DeviceTypeDTO> deviceType : deviceTypes.entrySet()) {
      final String deviceTypeName = deviceType.getValue().getName();

      // Relies on the types map being keyed by the lower-cased type name; for example, type
      // "AnalogInput" is read from key "analoginput".
      final DeviceTypeDTO deviceTypeDto = deviceTypes.get(deviceTypeName.toLowerCase());

      // Types named "Word2AnalogStatus" are skipped and are absent from the result.
      if (!deviceTypeName.equals("Word2AnalogStatus")) {
        eventHandler.handleInfo("Extracting data for " + deviceTypeName, UserReportGenerator.type.PROGRAM);

        final DeviceTypeDTO filledDeviceType = new DeviceTypeDTO(deviceTypeName);
        filledDevicesData.addDeviceType(filledDeviceType);

        // The algorithm is chosen by the full type name but is given the short name. For example,
        // "AnalogAlarm" selects the analog-alarm algorithm, which is then called with "AA".
        final InstanceDataExtractionAlgorithm algorithm = dataExtractionAlgorithmMapper.getAlgorithm(deviceTypeName);
        final Set<String> deviceInstancesNames = deviceTypeDto.getInstances().keySet();

        final String shortDeviceTypeName = deviceTypeNameShortener.getShortName(deviceTypeName);

        final List<DeviceTypeInstanceDTO> instances = algorithm.getInstances(shortDeviceTypeName, deviceInstancesNames, sourceCodePath);

        addInstances(filledDeviceType, instances);
      }
    }

    return filledDevicesData;
  }

  /**
   * Adds the instances one by one, in the order the algorithm returned them.
   */
  private void addInstances(final DeviceTypeDTO deviceType, final List<DeviceTypeInstanceDTO> instances) {
    for (final DeviceTypeInstanceDTO instance : instances) {
      deviceType.addInstance(instance);
    }
  }

}
