// Stand-in for the host framework that loads the plugin: only what the plugin calls, and the
// application configuration that the host points its plugins at.
package research.ch.cern.unicos.plugins.interfaces;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Base of the host's generation plugins.
 */
public abstract class AGenerationPlugin {

  private static String applicationConfigurationPath;

  /**
   * Points the plugins at the application configuration, an XML file that holds each plugin's
   * parameters.
   */
  public static void setApplicationConfigurationPath(String path) {
    applicationConfigurationPath = path;
  }

  /**
   * The application configuration that the plugins are pointed at.
   */
  public static String getApplicationConfigurationPath() {
    return applicationConfigurationPath;
  }

  /**
   * Creates the Spring context from the classpath resource appContext and returns its bean of the
   * plugin's class.
   */
  protected static AGenerationPlugin loadSpringAppContext(Class<? extends AGenerationPlugin> pluginClass,
      String appContext) {
    return new ClassPathXmlApplicationContext(appContext).getBean(pluginClass);
  }

  /**
   * The plugin's id.
   */
  public abstract String getId();

  /**
   * The XPath that selects the plugin's entry in the application configuration.
   */
  protected abstract String getPluginXPath();

  /**
   * The plugin's own initialization.
   */
  protected abstract void initializePlugin();

  /**
   * Runs the plugin.
   */
  protected abstract void generate() throws GenerationException;

  /**
   * Initializes the plugin before a run.
   *
   * @param interactive whether the host runs with a user interface; this stand-in has none.
   */
  protected void initialize(boolean interactive) {
    initializePlugin();
  }

  /**
   * Reports how far the run has come.
   */
  protected void setGenerationPercentage(int percentage) {
    System.out.println(getId() + " progress: " + percentage + "%");
  }

  /**
   * The plugin's entry in the application configuration: the element that getPluginXPath()
   * selects.
   */
  public Element getPluginParameters() throws GenerationException {
    if (applicationConfigurationPath == null) {
      throw new GenerationException("No application configuration was given to " + getId());
    }
    try {
      Element entry = (Element) XPathFactory.newInstance().newXPath().evaluate(getPluginXPath(),
          DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(applicationConfigurationPath)),
          XPathConstants.NODE);
      if (entry == null) {
        throw new GenerationException("The application configuration has no entry for " + getId());
      }
      return entry;
    } catch (ParserConfigurationException | SAXException | IOException | XPathExpressionException e) {
      throw new GenerationException("Could not read the application configuration: " + e.getMessage());
    }
  }
}
