package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import java.util.List;
import java.util.Set;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;

/**
 * Instance data extraction algorithm for device type instances.
 *
 */
public interface InstanceDataExtractionAlgorithm {

  /**
   * Extract the instances of a device type from the source code.
   *
   * @param deviceType
   *          The device type name.
   * @param instances
   *          The names of the instances which must be recreated.
   * @param sourceCodePath
   *          The source code path.
   *
   * @return The created instances.
   */
  List<DeviceTypeInstanceDTO> getInstances(String deviceType,
      Set<String> instances, String sourceCodePath);

}
