/*
 * Picks the algorithm that extracts instance data for a device type, keyed by the type's full
 * name. The injected algorithm beans are registered in a name-keyed map after injection.
 * getAlgorithm looks the name up there and returns the simple algorithm for any name that is not
 * registered. Until initialize has run the map is empty, so every name gets the fallback.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.InstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.SimpleIOInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.SimpleInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.AnalogAlarmDataExtractionAlgoritm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.AnalogDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.AnalogOutputRealDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.AnalogStatusDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.ControllerDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.DigitalAlarmDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.DigitalOutputDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.MassFlowControllerDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.ProcessControlObjectDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific.WordStatusDataExtractionAlgoritm;

@Named
public class DataExtractionAlgorithmMapper {

  @Inject
  private SimpleInstanceDataExtractionAlgorithm simpleDataExtractionAlgorithm;

  @Inject
  private SimpleIOInstanceDataExtractionAlgorithm simpleIOInstanceDataExtractionAlgorithm;

  @Inject
  private ControllerDataExtractionAlgorithm controllerDataExtractionAlgorithm;

  @Inject
  private ProcessControlObjectDataExtractionAlgorithm processControlObjectDataExtractionAlgorithm;

  @Inject
  private AnalogAlarmDataExtractionAlgoritm analogAlarmDataExtractionAlgoritm;

  @Inject
  private AnalogStatusDataExtractionAlgorithm analogStatusDataExtractionAlgorithm;

  @Inject
  private DigitalAlarmDataExtractionAlgorithm digitalAlarmDataExtractionAlgorithm;

  @Inject
  private MassFlowControllerDataExtractionAlgorithm massFlowControllerDataExtractionAlgorithm;

  @Inject
  private AnalogDataExtractionAlgorithm analogDataExtractionAlgorithm;

  @Inject
  private DigitalOutputDataExtractionAlgorithm digitalOutputDataExtractionAlgorithm;

  @Inject
  private AnalogOutputRealDataExtractionAlgorithm analogOutputRealDataExtractionAlgorithm;

  @Inject
  private WordStatusDataExtractionAlgoritm wordStatusDataExtractionAlgoritm;

  /**
   * Keys are exact, case-sensitive type names. Several keys share one bean: two names map to the
   * simple algorithm and four input/output names map to the IO variant.
   */
  private final Map<String, InstanceDataExtractionAlgorithm> compositeAlgorithms = new HashMap<>();

  /**
   * Uses containsKey followed by get, so an unregistered name, including null or a differently
   * cased name, falls through to the simple algorithm. For example, "AnalogInput" returns the IO
   * algorithm, but "analoginput" returns the simple one.
   */
  public InstanceDataExtractionAlgorithm getAlgorithm(final String deviceType) {
    if (compositeAlgorithms.containsKey(deviceType)) {
      return compositeAlgorithms.get(deviceType);
    }
    return simpleDataExtractionAlgorithm;
  }

  /**
   * Filled after construction rather than in the constructor because the fields are injected only
   * after the object exists. Filling the map in the constructor would store null values.
   */
  @PostConstruct
  private void initialize() {
    compositeAlgorithms.put("AnalogAlarm", analogAlarmDataExtractionAlgoritm);
    compositeAlgorithms.put("AnalogStatus", analogStatusDataExtractionAlgorithm);
    compositeAlgorithms.put("DigitalAlarm", digitalAlarmDataExtractionAlgorithm);
    compositeAlgorithms.put("Controller", controllerDataExtractionAlgorithm);
    compositeAlgorithms.put("MassFlowController", massFlowControllerDataExtractionAlgorithm);
    compositeAlgorithms.put("ProcessControlObject", processControlObjectDataExtractionAlgorithm);
    compositeAlgorithms.put("DigitalOutput", digitalOutputDataExtractionAlgorithm);
    compositeAlgorithms.put("AnalogOutputReal", analogOutputRealDataExtractionAlgorithm);
    compositeAlgorithms.put("WordStatus", wordStatusDataExtractionAlgoritm);
    compositeAlgorithms.put("Analog", analogDataExtractionAlgorithm);
    // These two entries give the same result as the fallback; they register the names explicitly.
    compositeAlgorithms.put("OnOff", simpleDataExtractionAlgorithm);
    compositeAlgorithms.put("Anadig", simpleDataExtractionAlgorithm);
    // The four plain input/output channel types all share the IO algorithm.
    compositeAlgorithms.put("AnalogInput", simpleIOInstanceDataExtractionAlgorithm);
    compositeAlgorithms.put("AnalogInputReal", simpleIOInstanceDataExtractionAlgorithm);
    compositeAlgorithms.put("AnalogOutput", simpleIOInstanceDataExtractionAlgorithm);
    compositeAlgorithms.put("DigitalInput", simpleIOInstanceDataExtractionAlgorithm);
  }

}
