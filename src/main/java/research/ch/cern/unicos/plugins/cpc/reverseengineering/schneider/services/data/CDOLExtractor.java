/*
 * Maps PCO instance names to the text of their CDOL program sections in the loaded file. The map
 * is built from the provider's content on the first lookup and then cached.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

@Named
public class CDOLExtractor {

  /**
   * The pattern is reluctant and uses DOTALL, so each match runs from an identProgram whose name
   * ends in "_CDOL" to the first following "</program>". Group 1 is everything after the name
   * attribute's closing quote.
   */
  private final Pattern cdolSectionPattern = Pattern
      .compile("<identProgram name=\".*?_CDOL\"(.*?)</program>", Pattern.DOTALL);

  /**
   * Captures the token just before ".RunOSt" that contains no '=', whitespace or quote.
   */
  private final Pattern cdolPCOInstancePattern = Pattern
      .compile("([^=\\s\"]*?)\\.RunOSt");

  private Map<String, String> cdolSections = null;

  @Inject
  private FullFileContentProvider fullFileContentProvider;

  /**
   * After the first call the cache is never rebuilt, so content loaded into the provider later is
   * not seen. Unknown names return null.
   */
  public String getCdolForInstance(final String name) {
    if (cdolSections == null) {
      cdolSections = extractCdolSections();
    }
    return cdolSections.get(name);
  }

  private Map<String, String> extractCdolSections() {
    final Map<String, String> sections = new HashMap<>();
    final String content = fullFileContentProvider.getFileContent();
    final Matcher cdolSectionMatcher = cdolSectionPattern.matcher(content);

    while (cdolSectionMatcher.find()) {
      final String sectionContent = cdolSectionMatcher.group(1);

      final Matcher pcoInstanceNameMatcher = cdolPCOInstancePattern.matcher(sectionContent);
      // Only the first ".RunOSt" reference names a section, and sections without one are dropped.
      // A later section with the same name replaces the earlier one.
      if (pcoInstanceNameMatcher.find()) {
        sections.put(pcoInstanceNameMatcher.group(1), sectionContent);
      }
    }

    return sections;
  }

}
