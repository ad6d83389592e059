/*
 * Reads a process control object's instance source and stores on the instance its description,
 * eight allowance digit strings and the labels of allowances that are not all zero.
 * fillAdditionalInformation runs the steps in order: description, then allowances, then labels.
 * parseLabels reads back the allowance attributes that parseAllowances has just written, so it
 * must run after it. When a matching _CDOL source exists, its slave instances go to the master
 * parser, and the injected composite parser is what getSourceCodeParser returns.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.specific;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.core.extended.persistence.UABDAOException;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeInstanceDTO;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model.SCHDTOFactory;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.AbstractCompositeInstanceDataExtractionAlgorithm;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.SourceCode;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.CompositeSourceCodeParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.parser.SourceCodeParser;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.services.parser.PCOMasterParser;

/**
 * Data extraction algorithm for ProcessControlObject instance extraction.
 * 
 * 
 */
@Named
public class ProcessControlObjectDataExtractionAlgorithm extends
        AbstractCompositeInstanceDataExtractionAlgorithm {
    
    /**
     * Number of allowances read, numbered 1 to 8 and mapped to ALLOWANCE1..ALLOWANCE8 and
     * LABEL1..LABEL8.
     */
    private static final int ALLOWANCES = 8;
    
    /**
     * Digits collected per allowance, one for each second index [i][1] to [i][8].
     */
    private static final int ALLOWANCE_DIGITS = 8;
    
    @Inject
    private CompositeSourceCodeParser compositeSourceCodeParser;
    
    @Inject
    private PCOMasterParser pcoMasterParser;
    
    @Override
    protected void fillAdditionalInformation(DeviceTypeInstanceDTO instance, Map<String, SourceCode> instanceCodes, String sourceCodePath) throws UABDAOException {
        // The instance's main source is stored under its name plus "_INST", and the map is
        // expected to hold that key.
        String code = instanceCodes.get(instance.getName() + "_INST").getSource();
        instance.addAttribute("Description",
                getDescription(instance.getName(), code));
        parseAllowances(code, instance);
        parseLabels(code, instance);
        SourceCode cdolCode = instanceCodes.get(instance.getName() + "_CDOL");
        // The _CDOL source is optional; when the lookup yields null, master parsing is skipped.
        parseMaster(cdolCode != null ? cdolCode.getSource() : null, instance);
    }
    
    /**
     * Parses the master-specific information
     * 
     * @param cdolCode the source code
     * @param instance the instance
     */
    private void parseMaster(String cdolCode, DeviceTypeInstanceDTO instance) {
        if (cdolCode != null) {
            pcoMasterParser.parseAllSlaveInstances(cdolCode, instance);
        }
    }
    
    /**
     * Parses the labels section
     * 
     * @param code the source code
     * @param instance the instance
     */
    private void parseLabels(String code, DeviceTypeInstanceDTO instance) {
        // Stripping the last character turns "ALLOWANCE1" into "ALLOWANCE" and "LABEL1" into
        // "LABEL", so appending i rebuilds each constant name.
        String allowanceStr = SCHDTOFactory.PCOAttr.ALLOWANCE1.toString();
        allowanceStr = allowanceStr.substring(0, allowanceStr.length() - 1);
        String labelStr = SCHDTOFactory.PCOAttr.LABEL1.toString();
        labelStr = labelStr.substring(0, labelStr.length() - 1);
        for (int i = 1; i < ALLOWANCES + 1; i++) {
            SCHDTOFactory.PCOAttr attr = SCHDTOFactory.PCOAttr.valueOf(allowanceStr + Integer.toString(i));
            // An allowance of exactly eight zeros gets no label lookup, but a value with fewer
            // than eight digits still does.
            if (!"00000000".equals(instance.getAttribute(attr.toString()))) {
                // Matches text like "[3][1]:=0;  (* Fill valve --" and captures "Fill valve". Only
                // the comment after the [i][1] assignment is read, so j is fixed at 1.
                String labelRegexTemplate = "(?:\\[i\\]\\[j\\]:=\\d;  \\(\\* )([\\w+\\s*]+) (--)?"; //$NON-NLS-1$
                String regex = labelRegexTemplate.replace("i", Integer.toString(i)) //$NON-NLS-1$
                        .replace("j", "1"); //$NON-NLS-1$ //$NON-NLS-2$
                Pattern allowancePattern = Pattern.compile(regex);
                Matcher m = allowancePattern.matcher(code);
                if (m.find()) {
                    SCHDTOFactory.PCOAttr labelAttr = SCHDTOFactory.PCOAttr.valueOf(labelStr + Integer.toString(i));
                    // trim drops whitespace that the character class may have taken in at either
                    // end.
                    instance.addAttribute(labelAttr.toString(), m.group(1).trim());
                }
            }
        }
    }
    
    /**
     * Parses the allowances and adds them to the instance
     * 
     * @param code the source code
     * @param instance the instance
     */
    private void parseAllowances(String code, DeviceTypeInstanceDTO instance) {
        String allowanceStr = SCHDTOFactory.PCOAttr.ALLOWANCE1.toString();
        allowanceStr = allowanceStr.substring(0, allowanceStr.length() - 1);
        for (int i = 1; i < ALLOWANCES + 1; i++) {
            String allowance = parseAllowance(code, i);
            SCHDTOFactory.PCOAttr attr = SCHDTOFactory.PCOAttr.valueOf(allowanceStr + Integer.toString(i));
            instance.addAttribute(attr.toString(), allowance);
        }
    }
    
    /**
     * Parses an allowance for i-th allowance type
     * 
     * @param code the source code
     * @param i the i-th number
     * @return the parsed value of an allowance
     */
    private String parseAllowance(String code, int i) {
        
        // Joins eight lookbehind patterns with '|', e.g. for i=2
        // "(?<=\[2\]\[1\]\:\=)\d(?=;)|...|(?<=\[2\]\[8\]\:\=)\d(?=;)", each matching the single
        // digit assigned to [2][j].
        StringBuilder regexBuilder = new StringBuilder(100);
        for (int j = 1; j < ALLOWANCE_DIGITS + 1; j++) {
            String allowanceRegexTemplate = "(?<=\\[i\\]\\[j\\]\\:\\=)\\d(?=;)"; //$NON-NLS-1$
            String regex = allowanceRegexTemplate.replace("i", Integer.toString(i)) //$NON-NLS-1$
                    .replace("j", Integer.toString(j)); //$NON-NLS-1$
            regexBuilder.append(regex);
            if (j != ALLOWANCE_DIGITS) {
                regexBuilder.append('|');
            }
        }
        StringBuilder allowanceBuilder = new StringBuilder(ALLOWANCE_DIGITS);
        Matcher m = Pattern.compile(regexBuilder.toString()).matcher(code);
        // Takes up to eight matches in source order, not j order. With "[2][1]:=1;" through
        // "[2][8]:=0;" in sequence the result is "10000000"; missing assignments give a shorter or
        // empty string.
        for (int j = 1; j < ALLOWANCE_DIGITS + 1; j++) {
            if (m.find()) {
                allowanceBuilder.append(m.group());
            }
        }
        return allowanceBuilder.toString();
    }
    
    /**
     * Gets the description of the object
     * 
     * @param name
     *            the equipment name
     * @param code
     *            the source code
     * @return the object description
     */
    private String getDescription(String name, String code) {
        // Finds the first comment of the form "(* NAME : text *)" and captures text lazily across
        // lines, leaving out surrounding whitespace; the name goes into the regex as is.
        Pattern descriptionPattern = Pattern.compile("\\(\\*\\s*" + name + "\\s*:\\s*((?:.|\\s)+?)\\s*\\*\\)"); //$NON-NLS-1$
        Matcher m = descriptionPattern.matcher(code);
        if (m.find()) {
            return m.group(1);
        }
        
        // No matching comment gives an empty description.
        return "";
    }
    
    @Override
    protected SourceCodeParser getSourceCodeParser() {
        return this.compositeSourceCodeParser;
    }
}
