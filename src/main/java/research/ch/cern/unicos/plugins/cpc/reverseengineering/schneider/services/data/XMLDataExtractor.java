/*
 * Reads a Schneider XML exchange file with a StAX cursor to pull out program source text, the
 * encoding type of a variable and a variable's default value. Each path-based method opens a
 * reader positioned on the root element (the FEF root first, with the ZEF root as fallback). It
 * then moves forward with the advance helpers, which step event by event until a matching element
 * or a bounding end tag, and finally closes the reader, which also closes the file. The cursor
 * only moves forward, so every lookup reopens the file. The advance helpers leave the reader on
 * the matched element so callers can read its attributes or text.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;

@Named
public class XMLDataExtractor {

  public static final String ROOT_NODE = "FEFExchangeFile";

  public static final String ROOT_NODE_ZEF = "ZEFExchangeFile";

  public static final String IDENT_PROGRAM = "identProgram";

  public static final String STSOURCE = "STSource";

  public static final String DATA_BLOCK = "dataBlock";

  public static final String VARIABLES = "variables";

  public static final String VARIABLE_INIT = "variableInit";

  public static final String NAME = "name";

  public static final String ATTRIBUTE = "attribute";

  public static final String VALUE = "value";

  /**
   * The lookbehind captures the digits that directly follow "Type_"; for example, "Type_12" yields
   * "12".
   */
  private final Pattern encoding = Pattern.compile("(?<=Type_)\\d+");

  /**
   * External entities are disabled on the shared factory, so readers created from it do not
   * resolve them.
   */
  private final XMLInputFactory xmlif = createInputFactory();

  private static XMLInputFactory createInputFactory() {
    final XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    return factory;
  }

  public String extractSourceCodeForProgramName(final String programName, final String path, final boolean suffix)
      throws UABDAOException {
    final XMLStreamReader xmlr = startXMLReader(path);
    final String source;
    try {
      source = extractSourceCodeForProgramName(programName, xmlr, suffix);
    } finally {
      finishCursor(xmlr);
    }

    // Deletes each "(* Spec version" text up to the end of its line together with the line breaks
    // after it. Without DOTALL, the dot stops at a newline, so "(* Spec version ... *)\n\nX"
    // becomes "X".
    return source.replaceAll("\\(\\* Spec version.*?\n+", "");
  }

  /**
   * Searches from the reader's current position and leaves the reader open; the caller owns it and
   * must close it.
   */
  public String extractSourceCodeForProgramName(final String programName, final XMLStreamReader xmlr, final boolean suffix)
      throws UABDAOException {
    try {

      return getProgramCode(programName, xmlr, suffix);

    } catch (final XMLStreamException e) {
      throw new UABDAOException(e);
    }
  }

  /**
   * Any XMLStreamException or IOException on the FEF attempt triggers a retry with the ZEF root. A
   * second failure is wrapped in UABDAOException.
   */
  public XMLStreamReader startXMLReader(final String path) throws UABDAOException {
    try {
      try {
        return startXMLReader(path, ROOT_NODE);
      } catch (XMLStreamException | IOException ignored) {
        return startXMLReader(path, ROOT_NODE_ZEF);
      }
    } catch (XMLStreamException | IOException e) {
      throw new UABDAOException(e);
    }
  }

  private XMLStreamReader startXMLReader(final String path, final String rootNode) throws XMLStreamException, IOException {
    // The stream opened here is owned by the returned reader from now on, or it is closed on
    // failure.
    final InputStream file = Files.newInputStream(Paths.get(path));
    try {
      // A StAX reader does not close its stream, so this one closes the file when it is closed.
      final XMLStreamReader xmlr = new StreamReaderDelegate(xmlif.createXMLStreamReader(file, "UTF-8")) {
        @Override
        public void close() throws XMLStreamException {
          super.close();
          try {
            file.close();
          } catch (final IOException e) {
            throw new XMLStreamException(e);
          }
        }
      };
      // nextTag skips the prolog. require throws when the root name differs, which closes the file
      // and triggers the ZEF retry.
      xmlr.nextTag(); // Advance to the root element
      xmlr.require(XMLStreamConstants.START_ELEMENT, null, rootNode);
      return xmlr;
    } catch (final XMLStreamException e) {
      file.close();
      throw e;
    }
  }

  /**
   * The bound "" never equals an element's local name, so the search can run to the end of the
   * document.
   */
  public boolean advanceToXMLElement(final String elementName, final int xmlElementType,
                                     final XMLStreamReader xmlr) throws XMLStreamException {
    return advanceToInsideXMLElement(elementName, xmlElementType, "", xmlr);
  }

  /**
   * Checks the current event before moving, so a reader already on a match stays put and returns
   * true at once. Callers that loop must therefore call next() before searching again. The method
   * returns false at the end of the parent element or at the end of the document.
   */
  public boolean advanceToInsideXMLElement(final String elementName, final int xmlElementType,
                                           final String parentElementName, final XMLStreamReader xmlr) throws XMLStreamException {
    boolean found = false;
    while (xmlr.hasNext() && !found && !isEndOfElement(parentElementName, xmlr)) {
      if (isNodeTypeAndNameMatching(elementName, xmlElementType, xmlr)) {
        found = true;
      } else {
        xmlr.next();
      }
    }

    return found;
  }

  /**
   * Closing the delegate also closes the underlying file. A failure is rethrown unchecked.
   */
  public void finishCursor(final XMLStreamReader xmlr) {
    try {
      xmlr.close();
    } catch (final XMLStreamException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Tries each following <variables> start element, comparing its name attribute exactly. The
   * next() call moves off a non-matching element; without it, the advance would keep returning
   * that same element.
   */
  public boolean advanceToSpecificVariableNode(final String variableName, final XMLStreamReader xmlr)
      throws XMLStreamException {
    boolean found = false;

    while (!found && advanceToXMLElement(VARIABLES, XMLStreamConstants.START_ELEMENT, xmlr)) {
      if (isNodeNameAttributeMatching(xmlr, variableName, false)) {
        found = true;
      } else {
        xmlr.next();
      }
    }

    return found;
  }

  /**
   * Reads the value attribute of the first <attribute> start element after the matched variable
   * and returns the digits after "Type_". It returns "" when the variable or the pattern is not
   * found.
   */
  public String getEncodingType(final String instanceName, final String path) throws UABDAOException {
    final XMLStreamReader xmlr = startXMLReader(path);
    try {

      if (advanceToSpecificVariableNode(instanceName, xmlr)) {
        advanceToXMLElement(ATTRIBUTE, XMLStreamConstants.START_ELEMENT, xmlr);
        final String customerStr = xmlr.getAttributeValue(null, VALUE);
        final Matcher m = encoding.matcher(customerStr);
        if (m.find()) {
          return m.group();
        }
      }

    } catch (final XMLStreamException e) {
      throw new UABDAOException(e);
    } finally {
      finishCursor(xmlr);
    }
    return "";
  }

  /**
   * The search for <value> is bounded by the end of the enclosing <variables> element.
   * getElementText then returns its text content.
   */
  public String getDefaultValue(final String instanceName, final String path) throws UABDAOException {
    final XMLStreamReader xmlr = startXMLReader(path);
    try {

      if (advanceToSpecificVariableNode(instanceName, xmlr)
          && advanceToInsideXMLElement(VALUE, XMLStreamConstants.START_ELEMENT, VARIABLES, xmlr)) {
        return xmlr.getElementText();
      }

    } catch (final XMLStreamException e) {
      throw new UABDAOException(e);
    } finally {
      finishCursor(xmlr);
    }
    return "";
  }

  /**
   * Steps past each identProgram whose name does not match. With suffix set, the name only has to
   * end with programName, so "_CDOL" matches "X_CDOL". Returns the text of the first STSource
   * after the match, or "" when no program matches.
   */
  private String getProgramCode(final String programName, final XMLStreamReader xmlr, final boolean suffix)
      throws XMLStreamException {
    boolean found = false;

    while (!found && xmlr.hasNext()) {
      if (advanceToXMLElement(IDENT_PROGRAM, XMLStreamConstants.START_ELEMENT, xmlr)
          && isNodeNameAttributeMatching(xmlr, programName, suffix)) {
        found = true;
      } else if (xmlr.hasNext()) {
        xmlr.next();
      }
    }

    if (found) {
      advanceToXMLElement(STSOURCE, XMLStreamConstants.START_ELEMENT, xmlr);
      return xmlr.getElementText();
    }

    return "";
  }

  private boolean isNodeTypeAndNameMatching(final String elName, final int elType, final XMLStreamReader xmlr) {
    return xmlr.getEventType() == elType && elName.equals(xmlr.getLocalName());
  }

  private boolean isNodeNameAttributeMatching(final XMLStreamReader xmlr, final String name, final boolean suffix) {
    return isNodeAttributeMatching(xmlr, NAME, name, suffix);
  }

  private boolean isNodeAttributeMatching(final XMLStreamReader xmlr, final String attributeName, final String attributeValue,
                                          final boolean suffix) {
    // Without suffix, equals is called on the expected value, so a missing attribute gives false.
    final String xefAttributeValue = xmlr.getAttributeValue(null, attributeName);
    if (suffix) {
      return xefAttributeValue.endsWith(attributeValue);
    }
    return attributeValue.equals(xefAttributeValue);
  }

  /**
   * A matching end tag marks the boundary that stops advanceToInsideXMLElement.
   */
  private boolean isEndOfElement(final String parentElementName, final XMLStreamReader xmlr) {
    return isNodeTypeAndNameMatching(parentElementName, XMLStreamConstants.END_ELEMENT, xmlr);
  }

}
