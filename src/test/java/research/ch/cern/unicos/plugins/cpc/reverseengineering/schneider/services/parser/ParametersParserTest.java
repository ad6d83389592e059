/*
 * Calls ParametersParser directly on small snippets wrapped in SourceCode. A name loses its prefix
 * only when the prefix is exactly this instance's name plus a separator. A value read after a
 * comment keeps all its digits.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;

/**
 * The attribute names and values that the parser reads from an instance's code.
 */
class ParametersParserTest {

  private final ParametersParser parser = new ParametersParser();

  @Test
  void cutsOnlyThisInstanceNameAndASeparatorOffAnAttributeName() {
    Map<String, DeviceInstanceAttributeDTO> attributes = parser.parseAttributes(
        new SourceCode("TT1_AuEHH := A; TT10_AuEHH := B; TT1 := C;"), "TT1");

    // TT10_AuEHH stays whole because TT1 is followed by 0, not a separator. A bare TT1 has nothing
    // after it to cut.
    assertEquals(Set.of("AuEHH", "TT10_AuEHH", "TT1"), attributes.keySet());
  }

  @Test
  void keepsTheTrailingZeroOfACommentedValue() {
    Map<String, DeviceInstanceAttributeDTO> attributes = parser.parseMultilineAttributes(
        new SourceCode("(* Maximum speed *)\nTT1_PMax := 100;"), "TT1");

    assertEquals("100", attributes.get("PMax").getValue());
  }
}
