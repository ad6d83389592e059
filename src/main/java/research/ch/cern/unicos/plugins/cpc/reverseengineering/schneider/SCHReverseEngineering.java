/*
 * Reverse engineers PLC source code into a specs file. generate reads the configuration from the
 * plugin parameters and checks that the PLC code file exists. It then passes the configuration,
 * with this plugin, to the injected GenericReverseEngineeringService to build the instances, and
 * saves them. Progress goes 5, then 10, then 95 as these steps run. One shared instance is built
 * lazily from a Spring application context.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.utils.IAppEventHandler;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.reverseengineering.algorithm.GenericReverseEngineeringService;
import research.ch.cern.unicos.reverseengineering.algorithm.configuration.ReverseEngineeringConfiguration;
import research.ch.cern.unicos.reverseengineering.plugin.AReverseEngineeringPlugin;
import research.ch.cern.unicos.userreport.UserReportGenerator;
import research.ch.cern.unicos.utilities.IInstancesFacade;
import research.ch.cern.unicos.utilities.specs.CouldNotSaveSpecsException;

/**
 * Plugin used for recreating the CPC instances specified in the provided
 * PLC source code and saving them to a specs file.
 */
@Named
public class SCHReverseEngineering extends AReverseEngineeringPlugin {

  public static final String PLUGIN_ID = "SCHReverseEngineering";
  /**
   * Selects this plugin's entry, keyed by PLUGIN_ID, inside the PluginsList of the TechnicalData
   * parameter list.
   */
  public static final String PLUGIN_XPATH = "/parameters/parameterList[name='TechnicalData']/*[name='PluginsList']/*[name='"
      + PLUGIN_ID + "']";

  private static final String APP_CONTEXT = "spring/schre.xml";

  private final IAppEventHandler errorHandler;
  private final GenericReverseEngineeringService reverseEngineeringService;

  /**
   * Null until the first getPluginManager call, then reused for every later call.
   */
  private static SCHReverseEngineering plugin = null;

  /**
   * Private, so instances come only from the injection container that supplies both collaborators.
   */
  @Inject
  private SCHReverseEngineering(IAppEventHandler errorHandler,
      GenericReverseEngineeringService reverseEngineeringService) {
    this.errorHandler = errorHandler;
    this.reverseEngineeringService = reverseEngineeringService;
  }

  public static SCHReverseEngineering getPluginManager() {
    if (plugin == null) {
      // The cast relies on the context defined in APP_CONTEXT producing this class.
      plugin = (SCHReverseEngineering) loadSpringAppContext(SCHReverseEngineering.class, APP_CONTEXT);
    }
    return plugin;
  }

  @Override
  public String getId() {
    return PLUGIN_ID;
  }

  @Override
  protected String getPluginXPath() {
    return PLUGIN_XPATH;
  }

  @Override
  protected void initializePlugin() {
    setGenerationPercentage(5);
  }

  @Override
  protected void generate() throws GenerationException {

    try {
      // Runs the inherited initialization before the configuration is read.
      initialize(false);
      ReverseEngineeringConfiguration configuration = getConfig();
      verifySourceCodePath(configuration.getSourceCodePath());
      IInstancesFacade reversedSpecTemplate = reverseEngineeringService.createReversedSpecs(configuration, this);
      saveSpecs(reversedSpecTemplate);
    } catch (Exception e) {
      throw new GenerationException(e.getMessage());
    }
  }

  /**
   * Verifies that the PLC code file exists on the system.
   * 
   * @param sourceCode
   *          The path to the PLC code file.
   */
  private void verifySourceCodePath(String sourceCode) {
    File plcCodeFile = new File(sourceCode);
    // A missing file is reported as a DATA error through the handler; this method does not throw,
    // so whether generation stops depends on the handler.
    if (!plcCodeFile.exists()) {
      errorHandler.handleError("The PLC code file does not exist: " + plcCodeFile.getAbsolutePath(),
          UserReportGenerator.type.DATA);
    }
  }

  private ReverseEngineeringConfiguration getConfig() throws GenerationException {

    ReverseEngineeringConfiguration schReConfig = new ReverseEngineeringConfiguration();
    schReConfig.loadPluginParameters(this);

    // Progress moves to 10 only after the parameters have loaded.
    setGenerationPercentage(10);
    return schReConfig;
  }

  private void saveSpecs(IInstancesFacade reversedSpec) throws CouldNotSaveSpecsException {

    errorHandler.handleInfo("Saving specs file ...", UserReportGenerator.type.PROGRAM);
    // Progress is set to 95 before saving; nothing here sets it to 100.
    setGenerationPercentage(95);
    // If saving throws, the "saved to" message below is never logged.
    reversedSpec.saveInstances();
    errorHandler.handleInfo("Specs file saved to: " + reversedSpec.getSpecsPath(), UserReportGenerator.type.PROGRAM);
  }

}
