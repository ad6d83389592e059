/*
 * Reads an XML export with a streaming reader and builds one DeviceTypeDataDTO that holds every
 * device type known to the factory, each filled with the instances found in the file. After the
 * first "dataBlock" start element, each "variables" element whose typeName starts with "CPC_" and
 * names a known type becomes an instance, with its name and a record number taken from the next
 * "attribute" element. If no dataBlock is found, the result is empty. Once parsing starts, the
 * reader is released in the finally block, and XML errors are rethrown as UABDAOException.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDataDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.XMLDataExtractor;
import research.ch.cern.unicos.utilities.DeviceTypeFactory;

/**
 * Extractor of the list of device type instances from the XML code.
 *
 */
@Named
public class InstancesListExtractor {

  private static final String INSTANCES_EL = "dataBlock";
  private static final String INSTANCE_EL = "variables";
  private static final String DT_NAME_ATTR = "typeName";

  private static final String DT_PREFIX = "CPC_";

  private static final String INSTANCE_NAME_ATTR = "name";
  private static final String INSTANCE_ATTR_EL = "attribute";
  private static final String INSTANCE_RECORDNB_ATTR = "value";

  private final XMLDataExtractor xmlDataExtractor;

  private final DeviceTypeFactory deviceTypeFactory;

  /**
   * Create an instance of the list extractor.
   * @param xmlDataExtractor is an instance of the XMLDataExtractor
   */
  @Inject
  public InstancesListExtractor(XMLDataExtractor xmlDataExtractor,
      DeviceTypeFactory deviceTypeFactory) {
    this.xmlDataExtractor = xmlDataExtractor;
    this.deviceTypeFactory = deviceTypeFactory;
  }

  /**
   * Extract List and an instance of DeviceType from the specific XML File
   * @throws UABDAOException is an exception when dataDTO fails to complete
   */
  public Optional<DeviceTypeDataDTO> extractInstanceList(String path) throws UABDAOException {
    XMLStreamReader xmlr = xmlDataExtractor.startXMLReader(path);

    try {
      if (!xmlDataExtractor.advanceToXMLElement(INSTANCES_EL, XMLStreamConstants.START_ELEMENT, xmlr)) {
        return Optional.empty();
      }

      DeviceTypeDataDTO schData = new DeviceTypeDataDTO();

      // Every known device type is put in the result, so types with no instances in the file still
      // appear with zero instances.
      Map<String, DeviceTypeDTO> dts = getDeviceTypeList();
      schData.setDeviceTypes(dts);

      while (xmlDataExtractor.advanceToXMLElement(INSTANCE_EL, XMLStreamConstants.START_ELEMENT, xmlr)) {
        String elName = xmlr.getAttributeValue(null, DT_NAME_ATTR);
        String potentialDeviceTypeName = fixName(elName).toLowerCase();

        // Both checks are needed: a typeName that equals a known type name but lacks the "CPC_"
        // prefix is skipped.
        if (isProperInstance(elName, potentialDeviceTypeName, dts)) {
          DeviceTypeDTO deviceTypeDTO = dts.get(potentialDeviceTypeName);
          deviceTypeDTO.addInstance(parseInstance(xmlr));
        }
        xmlr.next();
      }

      return Optional.of(schData);
    } catch (XMLStreamException e) {
      throw new UABDAOException(e);
    } finally {
      xmlDataExtractor.finishCursor(xmlr);
    }
  }

  private String fixName(String elName) {
    // replaceAll removes every occurrence of the prefix, not only a leading one; for example
    // "CPC_AnalogInput" gives "AnalogInput", which the caller lower-cases to "analoginput" to
    // match the map keys.
    String name = elName.replaceAll(DT_PREFIX, "");
    // the PCO type is known under its full device type name
    if (name.equals("PCO")) {
      name = "ProcessControlObject";
    }
    return name;
  }

  private boolean isProperInstance(String elName, String potentialDeviceTypeName,
      Map<String, DeviceTypeDTO> dts) {
    return dts.containsKey(potentialDeviceTypeName) && elName.startsWith(DT_PREFIX);
  }

  private DeviceTypeInstanceDTO parseInstance(XMLStreamReader xmlr) throws XMLStreamException {
    DeviceTypeInstanceDTO instance = new DeviceTypeInstanceDTO();

    instance.setName(xmlr.getAttributeValue(null, INSTANCE_NAME_ATTR));

    // The record number comes from the first "attribute" element after the instance's start
    // element.
    xmlDataExtractor.advanceToXMLElement(INSTANCE_ATTR_EL, XMLStreamConstants.START_ELEMENT, xmlr);
    String customerStr = xmlr.getAttributeValue(null, INSTANCE_RECORDNB_ATTR);
    // Only the first run of digits is used; for example a value "rec 12a34" gives 12, and a value
    // with no digits leaves the record number unset.
    Matcher m = Pattern.compile("\\d+").matcher(customerStr);
    if (m.find()) {
      instance.setRecordNb(Integer.valueOf(m.group()));
    }

    return instance;
  }

  private Map<String, DeviceTypeDTO> getDeviceTypeList() {
    List<String> dtNames = deviceTypeFactory.getAllDeviceTypeNames();
    Map<String, DeviceTypeDTO> instances = new HashMap<>();

    for (String dtName : dtNames) {
      DeviceTypeDTO dt = new DeviceTypeDTO(dtName);
      // Keys are lower-cased so lookups match regardless of case, while each DTO keeps the
      // original name; two names differing only in case share one key, and the later one replaces
      // the earlier.
      instances.put(dtName.toLowerCase(), dt);
    }

    return instances;
  }
}
