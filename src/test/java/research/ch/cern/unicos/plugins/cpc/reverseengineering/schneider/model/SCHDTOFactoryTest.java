/*
 * Builds the plugin's Spring context from spring/schre.xml and checks its SCHDTOFactory bean. The
 * device type map names the process control object type PCO, not ProcessControlObject, and starts
 * each type with no instances. The PCO attribute map has as many entries as PCOAttr has constants,
 * each named but with a null value.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDTO;

/**
 * SCHDTOFactory as the plugin's context joins it.
 */
class SCHDTOFactoryTest {

  @Test
  void givesTheKnownDeviceTypesWithPCOUnderItsShortNameAndEmptyAttributes() {
    // try-with-resources closes the context, so the beans live only for this test.
    try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring/schre.xml")) {
      SCHDTOFactory factory = context.getBean(SCHDTOFactory.class);

      Map<String, DeviceTypeDTO> deviceTypes = factory.initDeviceTypeList();
      assertEquals("PCO", deviceTypes.get("PCO").getName());
      assertFalse(deviceTypes.containsKey("ProcessControlObject"));
      assertTrue(deviceTypes.get("AnalogAlarm").getInstances().isEmpty());

      Map<String, DeviceInstanceAttributeDTO> attributes = factory.initSchneiderPCOAttrs();
      assertEquals(SCHDTOFactory.PCOAttr.values().length, attributes.size());
      assertEquals("LABEL8", attributes.get("LABEL8").getName());
      assertNull(attributes.get("LABEL8").getValue());
    }
  }
}
