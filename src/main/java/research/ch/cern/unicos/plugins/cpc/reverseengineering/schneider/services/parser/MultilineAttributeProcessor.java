package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.reverseengineering.algorithm.services.CrossDeviceInstanceAttributeStorage;

/**
 * Extracts data from multiline attributes.
 */
@Named
public class MultilineAttributeProcessor {
  @Inject
  private CrossDeviceInstanceAttributeStorage crossDeviceInstanceAttributeStorage;

  /**
   * Manually adds attributes which values are multiline comments to the {@link
   * CrossDeviceInstanceAttributeStorage}
   * @param parameters of the current instance.
   * @param sourceAttributeName the name of the multiline comment where the names of other instances
   * are held.
   * @param suffix of the instance names to be filtered.
   * @param targetAttributeName is the name of the attribute that will be added to the target
   * instances.
   * @param targetAttributeValue is the value of the attribute that will be added to the target
   * instances.
   */
  public void addAttributesToCrossDeviceStorage(Map<String,
      DeviceInstanceAttributeDTO> parameters,
      String sourceAttributeName, String suffix, String targetAttributeName, String targetAttributeValue) {
    // A missing source attribute gives null, which becomes an empty list, so nothing is stored.
    DeviceInstanceAttributeDTO attribute = parameters.get(sourceAttributeName);
    List<String> attributes = splitMultilineAttribute(attribute, suffix);
    addToInstanceStorage(attributes, targetAttributeName, targetAttributeValue);
  }

  /**
   * Adds the given attribute name and value to the attributes of all target instances.
   */
  public void addToInstanceStorage(List<String> targetInstanceNames, 
      String attributeName, String attributeValue) {
    for (String targetInstanceName : targetInstanceNames) {
      crossDeviceInstanceAttributeStorage.storeSimpleData(targetInstanceName, 
          attributeName, attributeValue);
    }
  }
  
  /**
   * Splits the provided attribute by slave names with 'suffix' and adds them to a list.
   * @param attribute is the one to be split.
   * @param suffix of the split elements.
   * @return a list containing the slave names, without the suffix.
   */
  public List<String> splitMultilineAttribute(DeviceInstanceAttributeDTO attribute, 
      String suffix) {
    List<String> splittedAttributes = new ArrayList<>();
    if (attribute != null) {
      // The split is on the word "OR", so "MOTOR1" stays whole. For example, "A.ISt OR B.ISt" with
      // suffix ".ISt" gives "A" and "B". Segments without the suffix are dropped, and every
      // occurrence of the suffix is removed.
      String[] slaves = attribute.getValue().split("\\bOR\\b");
      for (String slave : slaves) {
        if (slave.contains(suffix)) {
          splittedAttributes.add(slave.replace(suffix, "").trim());
        }
      }
    }
    
    return splittedAttributes;
  }

  /**
   * Each interlock source maps to a master type code. Slaves listed under several sources are
   * stored once per source, in the order FS, TS, SI, AL.
   */
  public void addInterlockMasterAttributesToCrossDeviceStorage(Map<String, 
      DeviceInstanceAttributeDTO> parameters, DeviceTypeInstanceDTO instance) {
    addInterlockMasterAndType(parameters, instance, "FuStopI", "FS");
    addInterlockMasterAndType(parameters, instance, "TStopI", "TS");
    addInterlockMasterAndType(parameters, instance, "StartI", "SI");
    addInterlockMasterAndType(parameters, instance, "Al", "AL");
  }

  private void addInterlockMasterAndType(Map<String, DeviceInstanceAttributeDTO> parameters, 
      DeviceTypeInstanceDTO instance, String sourceAttributeName, String interlockName) {
    // Both calls split the same attribute, so exactly the same slaves get MasterType and Master.
    addAttributesToCrossDeviceStorage(parameters, sourceAttributeName, ".ISt", 
        "MasterType", interlockName);
    
    addAttributesToCrossDeviceStorage(parameters, sourceAttributeName, ".ISt", 
        "Master", instance.getName());
    
  }
}
