package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

@Named
public class ParametersParser {

  /**
   * Identifiers may contain hyphens.
   */
  private final String identifierPattern = "([\\w\\-_]+)";
  private final String commentPattern = "\\(\\*\\s*([\\w ]+?)\\s*\\*\\)\\s*";
  /**
   * A value is a call with parentheses, a bare token without parentheses, a lazily expanded NOT/OR
   * expression, or a comment. It ends at ",", ";" or ");". Group 2 of attributePattern holds the
   * whole value.
   */
  private final String valuePattern = "((?:\\w+\\(.*?\\))|(?:[^()\\s]+)" // values
      + "|(:?(:?NOT |OR |.)*?)|(:?\\(\\*\\s*([\\w ]+?)\\s*\\*\\)\\s*))(?:,|;|\\);)"; // end of val

  /**
   * For the source code: The parser will look for all identifiers followed by an assignment. The
   * values can have constructor or stand-alone values, followed optionally by one or more comments.
   */
  private final Pattern attributePattern = Pattern
      .compile(identifierPattern + "\\s*(?::=|=>|&gt;)\\s*" + valuePattern + "\\s*");

  /**
   * The lookahead ends each value before the next ", label:" or the end of the text. For example,
   * "Description: pump, Domain: A" gives Description "pump" and Domain "A".
   */
  private final Pattern headerAttributePattern = Pattern.compile("(\\w+)\\s*:\\s*(.*?)(?=\\s*,\\s*\\w+:|$)");

  /**
   * For multiline comments.
   */
  private final Pattern multilineAttributePattern = Pattern
      .compile(commentPattern + identifierPattern + "\\s*:=\\s*([^;]*?);", Pattern.DOTALL);

  /**
   * Interprets the data from the header comment of the code.
   * @param code
   * @return attributes map.
   */
  public Map<String, DeviceInstanceAttributeDTO> parseHeader(SourceCode code) {
    Map<String, DeviceInstanceAttributeDTO> attributes = new HashMap<>();

    String header = extractHeaderContent(code.getHeader());

    // A header with no colon is kept whole as the Description.
    if (header.contains(":")) {
      Matcher m = headerAttributePattern.matcher(header);
      while (m.find()) {
        String attributeLabel = m.group(1).trim();
        String value = m.group(2).trim();
        attributes.put(attributeLabel, new DeviceInstanceAttributeDTO(attributeLabel, value));
      }
    } else {
      // this comment contains only description
      String descriptionLabel = "Description";
      attributes.put(descriptionLabel, new DeviceInstanceAttributeDTO(descriptionLabel, 
          header.trim()));
    }

    return attributes;
  }
  
  private String extractHeaderContent(String header) {
    // The header must start with a two-character opener and contain "*)". If "*)" is missing,
    // substring throws. Unless the content starts with "description:", everything up to the first
    // colon is cut off.
    header = header.substring(2, header.indexOf("*)"));
    if (!header.trim().toLowerCase().startsWith("description:")) {
      header = header.substring(header.indexOf(":")+1, header.length());
    }
    return header;
  }
  
  /**
   * Parses the attributes.
   * @param code to parse.
   * @param instanceName of the instance of the parsed code.
   * @return a map of all found attributes.
   */
  public Map<String, DeviceInstanceAttributeDTO> parseAttributes(SourceCode code, 
      String instanceName) {
    Matcher m = attributePattern.matcher(code.getSource());
    Map<String, DeviceInstanceAttributeDTO> attributes = new HashMap<>();

    while (m.find()) {
      String attributeName = fixName(m.group(1).trim(), instanceName);
      String attributeValue = fixValue(m.group(2).trim());
      DeviceInstanceAttributeDTO attribute = new DeviceInstanceAttributeDTO(attributeName, 
          attributeValue);

      // The first assignment wins, and later ones to the same name are ignored.
      if (!attributes.containsKey(attributeName)) {
        attributes.put(attributeName, attribute);
      }
    }

    return attributes;
  }

  private String fixValue(String value) {
    // For example, "V1_AuPosR" becomes "V1" and "V2.PosSt" becomes "V2".
    List<String> partsToRemove = Arrays.asList("_AuPosR", ".PosSt");
    for (String toRemove : partsToRemove) {
      if (value.contains(toRemove)) {
        value = value.replace(toRemove, "");
      }
    }
    
    return value;
  }

  /**
   * Finds all multiline comments and stores them as attributes in the map.
   * @param code being parsed.
   * @param instanceName of the parsed instance.
   * @return a map with all found attributes in multiline comments.
   */
  public Map<String, DeviceInstanceAttributeDTO> parseMultilineAttributes(SourceCode code, 
      String instanceName) {
    Matcher m = multilineAttributePattern.matcher(code.getSource());
    Map<String, DeviceInstanceAttributeDTO> attributes = new HashMap<>();

    while (m.find()) {
      String attributeName = fixName(m.group(2).trim(), instanceName);
      String attributeValue = m.group(3).trim();
      DeviceInstanceAttributeDTO attribute = new DeviceInstanceAttributeDTO(attributeName, 
          attributeValue);

      if (!attributes.containsKey(attributeName)) {
        attributes.put(attributeName, attribute);
      }
    }

    return attributes;
  }

  private String fixName(String attributeName, String instanceName) {
    if (attributeName.matches(Pattern.quote(instanceName) + "[_-].*")) {
      // The instance name and one separator character are removed. For example, "TT1_AuEHH" with
      // instance "TT1" gives "AuEHH", while "TT10_AuEHH" and "TT1" are kept whole.
      attributeName = attributeName.substring(instanceName.length() + 1);
    }

    return attributeName;
  }
}
