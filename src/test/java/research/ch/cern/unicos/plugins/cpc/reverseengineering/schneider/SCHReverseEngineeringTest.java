/*
 * Drives the plugin through the host's entry points: the static configuration path is set,
 * getPluginManager() returns the plugin, and generate() runs with standard output captured.
 * SampleSpecsTest also uses run, so both classes rely on the sample configuration writing
 * target/sample-specs.txt. The tests check four things: the plugin is one shared bean, the
 * progress and save messages come in order, a second run leaves the open file descriptor count
 * unchanged, and a missing export fails before any specs file is written.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

import research.ch.cern.unicos.plugins.interfaces.AGenerationPlugin;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;

/**
 * Runs the plugin as the host does: pointed at an application configuration, loaded with
 * getPluginManager() and run with generate().
 */
class SCHReverseEngineeringTest {

  /**
   * Relative to the working directory. The configuration's own relative paths resolve from its
   * folder, stubs/sample, so ../../target/sample-specs.txt lands in target.
   */
  static final String SAMPLE_CONFIGURATION = "stubs/sample/application-config.xml";

  /**
   * Runs the plugin on the application configuration, printing into printed.
   */
  static void run(String configuration, ByteArrayOutputStream printed) throws GenerationException {
    // The path is static state in AGenerationPlugin and stays set after the call, so every run
    // sets it first.
    AGenerationPlugin.setApplicationConfigurationPath(configuration);
    PrintStream out = System.out;
    // Messages and progress go to System.out, so they land in printed and are decoded in UTF-8 by
    // the callers.
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
    try {
      SCHReverseEngineering.getPluginManager().generate();
    } finally {
      // Restored in finally, so a GenerationException still gives the console back and printed
      // keeps what was written before the throw.
      System.setOut(out);
    }
  }

  @Test
  void loadsOnePluginFromItsContext() {
    SCHReverseEngineering plugin = SCHReverseEngineering.getPluginManager();

    assertSame(plugin, SCHReverseEngineering.getPluginManager());
    assertEquals("SCHReverseEngineering", plugin.getId());
  }

  @Test
  void readsItsParametersAndSavesTheSpecsOfTheSample() throws Exception {
    File specs = new File("target/sample-specs.txt").getAbsoluteFile();
    // Deleted first so the assertions cannot pass on a file left by an earlier run, such as
    // SampleSpecsTest's.
    Files.deleteIfExists(specs.toPath());

    ByteArrayOutputStream output = new ByteArrayOutputStream();
    run(SAMPLE_CONFIGURATION, output);
    String printed = output.toString(StandardCharsets.UTF_8);

    // (?s) lets .* cross line breaks, so only the order of the four messages is checked.
    assertTrue(printed.matches("(?s).*progress: 5%.*progress: 10%.*Saving specs file \\.\\.\\..*progress: 95%.*"),
        printed);
    assertTrue(printed.contains("Specs file saved to: " + specs.getPath()), printed);
    List<String> lines = Files.readAllLines(specs.toPath());
    assertTrue(lines.contains("AnalogParameter;AP2;DEFAULT_VALUE=1.5;Description=Level threshold;MPosR=2.5;"
        + "PosSt=AP2_Value;"), lines.toString());
  }

  @Test
  void closesTheExportAfterEachRead() throws Exception {
    // The cast needs a JVM whose operating system bean is the com.sun.management Unix variant.
    UnixOperatingSystemMXBean system = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    // A first run before measuring means anything opened once and then held is already counted.
    run(SAMPLE_CONFIGURATION, new ByteArrayOutputStream());
    long open = system.getOpenFileDescriptorCount();

    run(SAMPLE_CONFIGURATION, new ByteArrayOutputStream());

    assertEquals(open, system.getOpenFileDescriptorCount());
  }

  @Test
  void reportsAMissingExportAsADataErrorAndFails(@TempDir Path folder) throws IOException {
    Path configuration = folder.resolve("application-config.xml");
    // The copy sits in the temporary folder, so its relative paths resolve there:
    // folder/missing.xef and folder/specs.txt.
    Files.writeString(configuration, Files.readString(Path.of(SAMPLE_CONFIGURATION))
        .replace("sample-export.xef", "missing.xef").replace("../../target/sample-specs.txt", "specs.txt"));

    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    assertThrows(GenerationException.class, () -> run(configuration.toString(), printed));

    assertTrue(printed.toString(StandardCharsets.UTF_8).contains(
        "ERROR [DATA] The PLC code file does not exist: " + folder.resolve("missing.xef")));
    assertFalse(Files.exists(folder.resolve("specs.txt")));
  }
}
