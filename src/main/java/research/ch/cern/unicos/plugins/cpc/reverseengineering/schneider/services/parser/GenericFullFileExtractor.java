package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data.FullFileContentProvider;

@Named
public class GenericFullFileExtractor {

  @Inject
  private FullFileContentProvider fullFileContentProvider;

  /**
   * Executres a regex to find the data in the CDOL source code and returns the first match.
   * @param regex used to find the wanted data.
   * @return the find data.
   */
  public String getData(String regex) {
    // The pattern is compiled on every call and searched across the whole file content. Only the
    // first match counts, and the regex must define capture group 1.
    Matcher m = Pattern.compile(regex).matcher(fullFileContentProvider.getFileContent());
    if (m.find()) {
      return m.group(1);
    } else {
      return "";
    }
  }
}
