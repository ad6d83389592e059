package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.XMLDataExtractor;

@Named
public class VariablesParametersExtractor {

  @Inject
  private XMLDataExtractor xmlDataExtractor;

  /**
   * This methods loops over the list of attributes, finds the specific children, where values
   * should be stored, and adds the data to the attributes of the provided instance.
   * 
   * In this case there is an attribute value which simple contains the value of the attribute.
   * 
   * @param instance is the instance where all attributes should be stored.
   * @param firstVariableName of the list. Since there are two separate kinds of top nodes, this
   *        parameter is here to ensure process correctly the first moved into the list (or not).
   * @param attributeNames is the list of all attribute names. This one is here because no
   *        information can tell us how many elements to skip before we get to the next variable
   *        that contains the same kind of data.
   * @param xmlr is the used xlm reader.
   * @throws XMLStreamException in case we end up with an illegal state in the reader.
   */
  public void insertConsecutiveValuesFromValueAttribute(DeviceTypeInstanceDTO instance,
      String firstVariableName, List<String> attributeNames, XMLStreamReader xmlr)
      throws XMLStreamException {
    // Each value is read from the "value" attribute of the next variableInit element.
    insertConsecutiveValues(instance, firstVariableName, attributeNames, xmlr, new Callable<String>() {

      @Override
      public String call() throws Exception {
        return xmlr.getAttributeValue(null, "value");
      }
    }, "variableInit");

  }

  /**
   * This methods loops over the list of attributes, finds the specific children, where values
   * should be stored, and adds the data to the attributes of the provided instance.
   * 
   * In this case there is no attribute value which contains the value of the attribute, but only
   * the node contains this information.
   * 
   * @param instance is the instance where all attributes should be stored.
   * @param firstVariableName of the list. Since there are two separate kinds of top nodes, this
   *        parameter is here to ensure process correctly the first moved into the list (or not).
   * @param attributeNames is the list of all attribute names. This one is here because no
   *        information can tell us how many elements to skip before we get to the next variable
   *        that contains the same kind of data.
   * @param xmlr is the used xlm reader.
   * @throws XMLStreamException in case we end up with an illegal state in the reader.
   */
  public void insertConsecutiveValuesFromText(DeviceTypeInstanceDTO instance,
      String firstVariableName, List<String> attributeNames, XMLStreamReader xmlr)
      throws XMLStreamException {
    // Each value is the text of the next "value" element. The node right after its start tag must
    // be that text, or getText fails and is rethrown.
    insertConsecutiveValues(instance, firstVariableName, attributeNames, xmlr,
        new Callable<String>() {

          @Override
          public String call() throws Exception {
            xmlr.next();
            return xmlr.getText();
          }
        }, "value");
  }

  private void insertConsecutiveValues(DeviceTypeInstanceDTO instance, String firstVariableName,
      List<String> attributeNames, XMLStreamReader xmlr, Callable<String> valueExtractor,
      String nodeWithValue) throws XMLStreamException {
    // This must run first, because advancing to the first variable assumes the reader is already
    // inside dataBlock.
    moveToVariablesDefinitionsIfNeeded(xmlr);

    xmlDataExtractor.advanceToSpecificVariableNode(firstVariableName, xmlr);

    // The names must follow the order of the value nodes in the XML, since each name consumes the
    // next one. The result of the advance is not checked.
    for (String attributeName : attributeNames) {
      xmlDataExtractor.advanceToXMLElement(nodeWithValue, XMLStreamConstants.START_ELEMENT, xmlr);
      try {
        instance.addAttribute(attributeName, valueExtractor.call());
      } catch (Exception e) {
        throw new XMLStreamException(e.getMessage());
      }
      // Stepping past the current node stops the next advance from matching the node just read.
      xmlr.next();
    }

  }

  /*
   * This method moves the xlm reader to the top node only if it has not been done yet.
   */
  private void moveToVariablesDefinitionsIfNeeded(XMLStreamReader xmlr) throws XMLStreamException {
    try {
      // getLocalName throws IllegalStateException when the cursor is not on an element. In that
      // case the reader is left where it is.
      String currentNodeName = xmlr.getLocalName();
      // Only a reader still at the document root is moved to dataBlock, so repeated calls on the
      // same reader do not skip ahead.
      if (currentNodeName.equals("FEFExchangeFile")) {
        xmlDataExtractor.advanceToXMLElement("dataBlock", XMLStreamConstants.START_ELEMENT, xmlr);
      }
    } catch (IllegalStateException e) {
      // nothing to do
    }
  }

}
