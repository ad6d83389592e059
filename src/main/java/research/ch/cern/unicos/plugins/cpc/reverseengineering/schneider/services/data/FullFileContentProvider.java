/*
 * Holds the whole text of one file in memory: initialize reads it and getFileContent returns it,
 * and before initialize the content is null.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.data;

import java.io.File;
import java.io.IOException;

import javax.inject.Named;

import org.apache.commons.io.FileUtils;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;

@Named
public class FullFileContentProvider {

  private String content;

  public void initialize(final String path) throws UABDAOException {
    try {
      // This FileUtils overload decodes with the platform default charset. An IOException becomes
      // a UABDAOException that carries only its message.
      content = FileUtils.readFileToString(new File(path));
    } catch (final IOException e) {
      throw new UABDAOException(e.getMessage());
    }
  }

  public String getFileContent() {
    return content;
  }

}
