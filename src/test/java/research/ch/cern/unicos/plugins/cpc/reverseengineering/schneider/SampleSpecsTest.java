/*
 * Runs the plugin once on the sample configuration and parses target/sample-specs.txt into SPECS,
 * a map from instance name to that instance's attributes. Every test reads SPECS and none writes
 * it. Each line is split on ';'. Field 0 is the device type, stored under Type, and field 1 is the
 * instance name. Each later field is a Name=Value pair. The tests check which instances are listed
 * and, per device type, which attribute values were derived from the export.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The specs file that the plugin writes from the sample export, one test per job.
 */
class SampleSpecsTest {

  /** The attributes of each instance in the specs file, with its device type under "Type". */
  private static final Map<String, Map<String, String>> SPECS = new HashMap<>();

  /**
   * Runs once before all tests and overwrites the file that SCHReverseEngineeringTest also writes.
   */
  @BeforeAll
  static void runOnTheSample() throws Exception {
    SCHReverseEngineeringTest.run(SCHReverseEngineeringTest.SAMPLE_CONFIGURATION, new ByteArrayOutputStream());
    for (String line : Files.readAllLines(Path.of("target/sample-specs.txt"))) {
      // split drops trailing empty strings, so the line's final ';' adds no field:
      // "AnalogParameter;AP2;DEFAULT_VALUE=1.5;" gives three fields.
      String[] fields = line.split(";");
      Map<String, String> attributes = new HashMap<>();
      attributes.put("Type", fields[0]);
      for (int i = 2; i < fields.length; i++) {
        // Limit 2 splits at the first '=' only and keeps a trailing empty string. So
        // "enableCondition=" gives the name and "", and a value containing '=' stays whole.
        String[] attribute = fields[i].split("=", 2);
        attributes.put(attribute[0], attribute[1]);
      }
      // A repeated instance name keeps only its last line.
      SPECS.put(fields[1], attributes);
    }
  }

  /**
   * namesAndValues alternates name and expected value. An expected null asserts the attribute is
   * absent, since get returns null for a missing key. An instance that is not in SPECS makes
   * attributes null, so the first get throws NullPointerException.
   */
  private static void assertAttributes(String instance, String... namesAndValues) {
    Map<String, String> attributes = SPECS.get(instance);
    for (int i = 0; i < namesAndValues.length; i += 2) {
      assertEquals(namesAndValues[i + 1], attributes.get(namesAndValues[i]), instance + " " + namesAndValues[i]);
    }
  }

  @Test
  void listsThePrefixedInstancesOfKnownTypesButWord2AnalogStatus() {
    // The key set is the failure message, so a wrong count shows which instances were listed.
    assertEquals(21, SPECS.size(), SPECS.keySet().toString());
    assertAttributes("PCO1", "Type", "ProcessControlObject");
    assertAttributes("AP1", "Type", "AnalogParameter");
    assertFalse(SPECS.containsKey("W2AS1"));
    assertFalse(SPECS.containsKey("AI9"));
    assertFalse(SPECS.containsKey("HT1"));
  }

  @Test
  void simpleTypesGetTheirHeaderBodyAndDefaultValue() {
    assertAttributes("AP1", "Description", "Pump speed setpoint", "Domain", "COOLING", "PosSt", "AP1_Value", "Out",
        "AP1", "DEFAULT_VALUE", "5.0");
    assertAttributes("AP2", "Description", "Level threshold", "DEFAULT_VALUE", "1.5");
    assertAttributes("OO1", "Type", "OnOff", "HFOn", "DI1", "Out", "DO1");
  }

  @Test
  void aBareValueEndsBeforeTheClosingParenthesis() {
    assertAttributes("AP2", "MPosR", "2.5");
    assertAttributes("PC1", "HMV", "FT1", "Out", "CV1");
  }

  @Test
  void plainIOTypesGetTheirEncodingType() {
    assertAttributes("AI1", "ENCODINGTYPE", "3", "HFPos", "%IW0.1.0", "DEFAULT_VALUE", "20.0");
  }

  @Test
  void analogAlarmGetsItsInitValuesAndInputs() {
    assertAttributes("AA1", "AUHH_INIT", "TRUE", "AUH_INIT", "TRUE", "AUL_INIT", "FALSE", "AULL_INIT", "FALSE",
        "HH_INIT", "95.0", "H_INIT", "90.0", "LL_INIT", "5.0", "L_INIT", "10.0", "environmentInput", "AI1.PosSt");
    assertAttributes("AA2", "AUHH_INIT", "TRUE", "AULL_INIT", "TRUE", "HH_INIT", "40.0", "L_INIT", "4.0");
  }

  @Test
  void enableConditionIsTheOneConditionLogicOrEmpty() {
    // The three cases are the text of a single condition, the word logic, and an empty value that
    // is written out rather than left out.
    assertAttributes("AA1", "enableCondition", "OO1.OnSt");
    assertAttributes("AA2", "enableCondition", "logic");
    assertAttributes("AA3", "enableCondition", "");
  }

  @Test
  void analogStatusGetsItsRangeAndAddress() {
    assertAttributes("AS1", "PMaxRan", "100.0", "PMinRan", "-10.0", "Address", "%MW20", "ENCODINGTYPE", "2");
  }

  @Test
  void digitalAlarmGetsItsEnvironmentInput() {
    assertAttributes("DA1", "environmentInput", "NOT OO1.OnSt", "Description", "Pump fault");
  }

  @Test
  void digitalOutputGetsNotPosSt() {
    assertAttributes("DO1", "NotPosSt", "true", "ENCODINGTYPE", "1");
  }

  @Test
  void analogOutputRealGetsItsDataOuts() {
    assertAttributes("AOR1", "DataOut1", "%MW30", "DataOut2", "%MW31", "ENCODINGTYPE", "4");
  }

  @Test
  void wordStatusGetsItsMemory() {
    assertAttributes("WS1", "SMemory", "%MW41", "ENCODINGTYPE", "5");
  }

  @Test
  void analogGetsItsLimits() {
    assertAttributes("AN1", "LimitOn", "2.0", "LimitOff", "98.0", "Description", "Control valve");
  }

  @Test
  void massFlowControllerGetsItsSimpleInterfaces() {
    assertAttributes("MFC1", "Description", "Helium flow", "PWDT", "T#5s", "S_SIMPLEIOERROR", "AI1.IOErrorW",
        "S_SIMPLEIOSIMU", "AI1.IOSimuW", "S_SIMPLEIN", "AI1.PosSt", "S_SIMPLEOUT", "AO1_AuPosR");
  }

  @Test
  void controllerGetsItsDefaultsRampAndMaster() {
    assertAttributes("PC1", "Description", "Flow loop", "DefKc", "1.5", "DefTi", "30.0", "DefOutL", "20.0",
        "DefActSP", "TRUE", "InSpd", "1.0", "DeSpd", "2.0", "Master", "PCO1");
    // "" means Master is present with no value, unlike PCO1, which has no Master key at all.
    assertAttributes("PC2", "Master", "");
  }

  @Test
  void processControlObjectGetsAllowancesLabelsAndSlaves() {
    assertAttributes("PCO1", "Description", "Cooling unit", "ALLOWANCE1", "10100001", "LABEL1", "Cooling mode",
        "ALLOWANCE2", "00000000", "LABEL2", null, "ParReg", "16#0003");
    assertAttributes("PCO2", "Master", "PCO1");
    assertNull(SPECS.get("PCO1").get("Master"));
  }

  @Test
  void aCdolSectionInFunctionBlocksNamesItsSlaves() {
    assertAttributes("PCO3", "Master", "PCO2");
  }

  @Test
  void interlocksGiveTheirSlavesMasterAndType() {
    assertAttributes("AA1", "Master", "PCO1", "MasterType", "FS");
    assertAttributes("DA1", "Master", "PCO1", "MasterType", "FS");
    assertAttributes("MOTOR_DA1", "Master", "PCO1", "MasterType", "FS");
    assertAttributes("OO1", "Master", "PCO1", "MasterType", "TS");
    // The attribute is absent, not empty.
    assertNull(SPECS.get("AA2").get("MasterType"));
  }
}
