// Stand-in for the host framework that loads the plugin: its specs file, written as plain text.
package research.ch.cern.unicos.utilities.specs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDataDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.utilities.IInstancesFacade;

/**
 * A specs file of one line per instance, "Type;Instance;attribute=value;...", lines and
 * attributes sorted. A line break in a value is written as "\n".
 */
public class TextSpecsFile implements IInstancesFacade {

  private final DeviceTypeDataDTO data;
  private final File specsFile;

  /**
   * Holds the instances of data, to be written to specsPath.
   */
  public TextSpecsFile(DeviceTypeDataDTO data, String specsPath) {
    this.data = data;
    this.specsFile = new File(specsPath).getAbsoluteFile();
  }

  @Override
  public void saveInstances() throws CouldNotSaveSpecsException {
    List<String> lines = new ArrayList<>();
    for (DeviceTypeDTO deviceType : data.getDeviceTypes().values()) {
      for (DeviceTypeInstanceDTO instance : deviceType.getInstances().values()) {
        StringBuilder line = new StringBuilder(deviceType.getName() + ";" + instance.getName() + ";");
        for (DeviceInstanceAttributeDTO attribute : new TreeMap<>(instance.getAttributes()).values()) {
          String value = attribute.getValue() == null ? "" : attribute.getValue();
          line.append(attribute.getName()).append('=').append(value.replace("\n", "\\n")).append(';');
        }
        lines.add(line.toString());
      }
    }
    lines.sort(null);
    try {
      Files.createDirectories(specsFile.getParentFile().toPath());
      Files.write(specsFile.toPath(), lines, StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new CouldNotSaveSpecsException("Could not save the specs file " + specsFile + ": " + e.getMessage());
    }
  }

  @Override
  public String getSpecsPath() {
    return specsFile.getPath();
  }
}
