package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;

@Named
public class EnableConditionParser {
  @Inject
  private GenericFullFileExtractor genericFullFileExtractor;
  /**
   * Returns the condition, which enables and instance of the given device.
   * @param instance the instance for witch we need to get the enable condition.
   * @return the enable condition as a String
   */
  public String getEnableCondition(DeviceTypeInstanceDTO instance) {
    // Returns the single distinct enable condition, "logic" when the alarm limits use different
    // conditions, or an empty string when none has a real condition.
    String name = instance.getName();
    Set<String> conditions = getEnableConditionsSet(name);

    // The set removes duplicates, so the same expression used for all four limits still counts as
    // one condition and is returned as is.
    if (conditions.size() == 1) {
      return new ArrayList<>(conditions).get(0);
    } else if (conditions.size() > 1) {
      return "logic";
    } else {
      return "";
    }
  }

  private Set<String> getEnableConditionsSet(String name) {
    Set<String> conditions = new HashSet<>();
    // TRUE, FALSE and blank values are constants rather than conditions, so they are skipped.
    for (String suffix : Arrays.asList("HH", "H", "LL", "L")) {
      String enableConditionPattern = "\\b%s_AuE%s\\s*:=\\s*(.+);";
      // For example, name "TT1" and suffix "HH" give the regex "\bTT1_AuEHH\s*:=\s*(.+);", which
      // does not match "PTT1_AuEHH".
      String format = String.format(enableConditionPattern, name, suffix);
      String value = genericFullFileExtractor.getData(format);

      if (StringUtils.isNotBlank(value) && !value.equals("FALSE")
          && !value.equals("TRUE")) {
        conditions.add(value);
      }
    }

    return conditions;
  }
}
