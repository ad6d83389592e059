package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.extended.spec.model.DeviceInstanceAttributeDTO;
import research.ch.cern.unicos.core.extended.spec.model.DeviceTypeDTO;
import research.ch.cern.unicos.utilities.IDeviceTypeFactory;

/**
 * Factory for {@link DeviceTypeDTO Device types} and {@link DeviceInstanceAttributeDTO Device instance attributes}.
 * 
 */
@Service
public class SCHDTOFactory {
    
    /**
     * Supplies the device type names used by initDeviceTypeList.
     */
    @Autowired
    private IDeviceTypeFactory dtFactory;
    
    /**
     * The attributes for DI device type.
     * 
     */
    public enum DIAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * ELECTRICAL_CH and CHANNEL are separate keys. initAttrs uses each constant name verbatim
         * as the attribute name, so renaming a constant renames its key.
         */
        ELECTRICAL_CH,
        /**
         * Hardware position.
         */
        HFPOS,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * IO simulation.
         */
        IOSIMU,
        /**
         * Electrical channel.
         */
        CHANNEL,
        /**
         * Slot.
         */
        SSLOT,
        /**
         * Module type.
         */
        MODULETYPE,
        /**
         * Parameter 1.
         */
        PARAM1S,
        /**
         * Module.
         */
        SMODULE,
        /**
         * Parameter 3.
         */
        PARAM3,
        /**
         * Parameter 2.
         */
        PARAM2,
        /**
         * Encoding type.
         */
        ENCODINGTYPE;
    }
    
    /**
     * The attributes for AI device type.
     * 
     */
    public enum AIAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Electrical channel.
         */
        ELECTRICAL_CH,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * Minimum range.
         */
        PMINRAN,
        /**
         * Maximum range.
         */
        PMAXRAN,
        /**
         * Hardware position.
         */
        HFPOS,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * IO simulation.
         */
        IOSIMU,
        /**
         * Raw minimum range.
         */
        PMINRAW,
        /**
         * Raw maximum range.
         */
        PMAXRAW,
        /**
         * Dead-band.
         */
        DEADBAND,
        /**
         * These names have no underscore after the leading S (SCODE, SCHANNEL), while AOAttr
         * spells them S_CODE and S_CHANNEL. Lookups must use the exact spelling from the type's
         * own enum.
         */
        SCODE,
        /**
         * IO1.
         */
        SDATAIN1,
        /**
         * IO2.
         */
        SDATAIN2,
        /**
         * IO3.
         */
        SDATAIN3,
        /**
         * Channel.
         */
        SCHANNEL,
        /**
         * The same rule applies here: SNODEST and SMODULEST in this enum, S_NODEST and S_MODULEST
         * in AOAttr and AORAttr.
         */
        SNODEST,
        SMODULEST;
    }
    
    /**
     * The attributes for AIR device type.
     * 
     */
    public enum AIRAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Electrical channel.
         */
        ELECTRICAL_CH,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * Constants without doc comments still become keys. Only the name matters to initAttrs.
         * Declaration order does not matter, because the result is a HashMap.
         */
        SDATAIN1,
        /**
         * IO2.
         */
        SDATAIN2,
        SCODE,
        SNODEST,
        SMODULEST,
        /**
         * This enum uses S1MODELE and S1IN1..S1IN7, while MFCAttr uses S1_MODELE and
         * S_1IN1..S_1IN7, so the two key sets never overlap.
         */
        S1MODELE,
        /**
         * IN1.
         */
        S1IN1,
        /**
         * IN2.
         */
        S1IN2,
        /**
         * IN3.
         */
        S1IN3,
        /**
         * IN4.
         */
        S1IN4,
        /**
         * IN5.
         */
        S1IN5,
        /**
         * IN6.
         */
        S1IN6,
        /**
         * IN7.
         */
        S1IN7,
        /**
         * IN.
         */
        S1IN,
        /**
         * These also differ from S_1SLAVEDI_IOERROR and S_1SLAVEDI_IOSIMU in MFCAttr.
         */
        S1SLAVEDIIOERROR,
        S1SLAVEDIIOSIMU,
        /**
         * Minimum range.
         */
        PMINRAN,
        /**
         * Maximum range.
         */
        PMAXRAN,
        /**
         * Hardware position.
         */
        HFPOS,
        /**
         * IO simulation.
         */
        IOSIMU,
        /**
         * Raw minimum range.
         */
        PMINRAW,
        /**
         * Raw maximum range.
         */
        PMAXRAW,
        /**
         * Dead-band.
         */
        DEADBAND;
    }
    
    /**
     * The attributes for DO device type.
     * 
     */
    public enum DOAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Electrical channel.
         */
        ELECTRICAL_CH,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * IO simulation.
         */
        IOSIMU,
        SCODE,
        SNODEST,
        SMODULEST,
        SPOSST;
    }
    
    /**
     * The attributes for DPAR device type.
     * 
     */
    public enum DPARAttr {
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Default value.
         */
        DEFAULT_VALUE;
    }
    
    /**
     * The attributes for APAR device type.
     * 
     */
    public enum APARAttr {
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Default value.
         */
        DEFAULT_VALUE;
    }
    
    /**
     * The attributes for WPAR device type.
     * 
     */
    public enum WPARAttr {
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Default value.
         */
        DEFAULT_VALUE;
    }
    
    /**
     * The attributes for WS device type.
     * 
     */
    public enum WSAttr {
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * AUPOSR.
         */
        AUPOSR,
        /**
         * POSST.
         */
        POSST,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * SMEMORY also appears in ASAttr. Each init method builds its own map, so equal names in
         * different enums never collide.
         */
        SMEMORY;
    }
    
    /**
     * The attributes for AS device type.
     * 
     */
    public enum ASAttr {
        /**
         * Comment.
         */
        S_COMMENTDESC,
        /**
         * AUPOSR.
         */
        AUPOSR,
        /**
         * POSST.
         */
        POSST,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * This enum has S_COMMENTDESC and has no DESCRIPTION or S_COMMENT key.
         */
        SMEMORY,
        SENDIAN,
        /**
         * Maximum range.
         */
        PMAXRAN,
        /**
         * Minimum range.
         */
        PMINRAN;
    }
    
    /**
     * The attributes for OnOff device type.
     * 
     */
    public enum OnOffAttr {
        
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The warning delay.
         */
        WARNINGDELAY,
        /**
         * The pulse length.
         */
        PULSELENGTH,
        /**
         * The feedback on.
         */
        FEEDBACK_ON,
        /**
         * The feedback off.
         */
        FEEDBACK_OFF,
        /**
         * The local drive.
         */
        LOCALDRIVE,
        /**
         * The local on.
         */
        LOCAL_ON,
        /**
         * The local off.
         */
        LOCAL_OFF,
        /**
         * The process output.
         */
        PROCESS_OUTPUT,
        /**
         * The process output off.
         */
        PROCESS_OUTPUT_OFF;
    }
    
    /**
     * The attributes for DigitalAlarm device type.
     * 
     */
    public enum DAAttr {
        
        /**
         * The description.
         */
        DESCRIPTION,
        
        /**
         * The alarm delay.
         */
        S_ALARMDELAY,
        
        /**
         * The PauAckal.
         */
        PAUACKAL;
    }
    
    /**
     * The attributes for AnalogAlarm device type.
     * 
     */
    public enum AAAttr {
        
        /**
         * The description.
         */
        DESCRIPTION,
        
        /**
         * The alarm delay.
         */
        S_ALARMDELAY,
        
        /**
         * The PARREG.
         */
        PARREG,
        
        /**
         * Each constant on these lines is a separate key. There are twelve in all, fifteen with
         * the three above.
         */
        AUEHH, AUEH, AUEL, AUELL,
        
        HH_INIT, H_INIT, LL_INIT, L_INIT,
        
        AUHH_INIT, AUH_INIT, AULL_INIT, AUL_INIT;
    }
    
    /**
     * The attributes for CTRL device type.
     * 
     */
    public enum CTRLAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * Maximum process range.
         */
        PMAXRAN,
        /**
         * Minimum process range.
         */
        PMINRAN,
        POUTMAXRAN,
        POUTMINRAN,
        MVFILTTIME,
        PIDCYCLE,
        SCAMETHOD,
        /**
         * This is a different key from SCAMETHOD above, and both are created.
         */
        S_SCAMETHOD,
        RA,
        SPINSPD,
        SPDESPD,
        /**
         * Proportional.
         */
        KC,
        /**
         * Integral.
         */
        TI,
        /**
         * Derivative.
         */
        TD,
        TDS,
        SPH,
        SPL,
        OUTH,
        OUTL,
        SP;
    }
    
    /**
     * The attributes for MFC device type.
     * 
     */
    public enum MFCAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * PARREG.
         */
        PARREG,
        /**
         * MFCAttr has thirty constants, so initSchneiderMFCAttrs returns thirty keys.
         */
        PWDT,
        DEADBAND,
        PMINSPD,
        PMDESPD,
        PFLCONVERSION,
        PTOCONVERSION,
        S1_MODELE,
        S_1IN1,
        S_1IN2,
        S_1IN3,
        S_1IN4,
        S_1IN5,
        S_1IN6,
        S_1IN7,
        S_S1INIOERROR,
        S_SIMPLEIOERROR,
        S_SIMPLEIOSIMU,
        S_SIMPLEIN,
        S_FIELDBUS_IOERROR,
        S_1SLAVEDI_IOERROR,
        S_1SLAVEDI_IOSIMU,
        S_2MODELE,
        S_2OUT1,
        S_2OUT2,
        S_2OUT5,
        S_2OUT6,
        S_2OUT7,
        S_SIMPLEOUT;
    }
    
    /**
     * The attributes for ProcessControlObject device type.
     * 
     */
    public enum PCOAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The allowance 1.
         */
        ALLOWANCE1,
        /**
         * The allowance 2.
         */
        ALLOWANCE2,
        /**
         * The allowance 3.
         */
        ALLOWANCE3,
        /**
         * The allowance 4.
         */
        ALLOWANCE4,
        /**
         * The allowance 5.
         */
        ALLOWANCE5,
        /**
         * The allowance 6.
         */
        ALLOWANCE6,
        /**
         * The allowance 7.
         */
        ALLOWANCE7,
        /**
         * The allowance 8.
         */
        ALLOWANCE8,
        /**
         * The label for allowance 1.
         */
        LABEL1,
        /**
         * The label for allowance 2.
         */
        LABEL2,
        /**
         * The label for allowance 3.
         */
        LABEL3,
        /**
         * The label for allowance 4.
         */
        LABEL4,
        /**
         * The label for allowance 5.
         */
        LABEL5,
        /**
         * The label for allowance 6.
         */
        LABEL6,
        /**
         * The label for allowance 7.
         */
        LABEL7,
        /**
         * The label for allowance 8.
         */
        LABEL8;
    }
    
    /**
     * The attributes for AnaDO device type.
     * 
     */
    public enum AnaDOAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The warning delay.
         */
        WARNINGDELAY,
        /**
         * The dead band.
         */
        DEADBAND,
        /**
         * MINSPD through RANGEMAX also appear in AnalogAttr and AnaDigAttr. They are separate
         * constants that happen to share names.
         */
        MINSPD,
        MDESPD,
        MINSTP,
        MDESTP,
        RANGEMIN,
        RANGEMAX,
        FEEDBACK_ON,
        FEEDBACK_ANALOG,
        LOCALDRIVE,
        LOCAL_ON,
        HANALOGOUT,
        LOCAL_OFF,
        ANALOG_PROCESS_OUT,
        DIGITAL_PROCESS_OUT;
    }
    
    /**
     * The attributes for Analog device type.
     * 
     */
    public enum AnalogAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The warning delay.
         */
        WARNINGDELAY,
        /**
         * The dead band.
         */
        DEADBAND,
        MINSPD,
        MDESPD,
        MINSTP,
        MDESTP,
        RANGEMIN,
        RANGEMAX,
        FEEDBACK_ON,
        FEEDBACK_OFF,
        FEEDBACK_ANALOG,
        LOCALDRIVE,
        HANALOGOUT,
        PROCESS_OUT;
    }
    
    /**
     * The attributes for Analog with digital device type.
     * 
     */
    public enum AnaDigAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The warning delay.
         */
        WARNINGDELAY,
        /**
         * The dead band.
         */
        DEADBAND,
        MINSPD,
        MDESPD,
        MINSTP,
        MDESTP,
        RANGEMIN,
        RANGEMAX,
        PINMAX,
        PTPERIOD,
        PTMIN,
        FEEDBACK_ON,
        FEEDBACK_OFF,
        FEEDBACK_ANALOG,
        LOCALDRIVE,
        HANALOGOUT,
        PROCESS_OUT_ON,
        PROCESS_OUT_OFF;
    }
    
    /**
     * The attributes for LO device type.
     * 
     */
    public enum LOAttr {
        /**
         * The description.
         */
        DESCRIPTION,
        /**
         * The PARREG.
         */
        PARREG,
        /**
         * The feedbacks.
         */
        FEEDBACK_ON, FEEDBACK_OFF;
    }
    
    /**
     * The attributes for AO device type.
     * 
     */
    public enum AOAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Electrical channel.
         */
        ELECTRICAL_CH,
        /**
         * Minimum range.
         */
        PMINRAN,
        /**
         * Maximum range.
         */
        PMAXRAN,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * IO simulation.
         */
        IOSIMU,
        /**
         * Raw minimum range.
         */
        PMINRAW,
        /**
         * Raw maximum range.
         */
        PMAXRAW,
        /**
         * Process output in overflow.
         */
        OUTOV,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * Slot.
         */
        S_CODE,
        /**
         * Channel.
         */
        S_CHANNEL,
        S_NODEST,
        S_MODULEST,
        S_DATAOUT1,
        S_DATAIN2,
        /**
         * Q_DROP and Q_SLOT exist only in AOAttr. AORAttr has S_DATAOUT2 and S_DATAOUT3 in their
         * place.
         */
        Q_DROP,
        Q_SLOT;
    }
    
    /**
     * The attributes for AORack device type.
     * 
     */
    public enum AORAttr {
        /**
         * Comment.
         */
        S_COMMENT,
        /**
         * Description.
         */
        DESCRIPTION,
        /**
         * Electrical channel.
         */
        ELECTRICAL_CH,
        /**
         * Minimum range.
         */
        PMINRAN,
        /**
         * Maximum range.
         */
        PMAXRAN,
        /**
         * IO error.
         */
        IOERROR,
        /**
         * IO simulation.
         */
        IOSIMU,
        /**
         * Raw minimum range.
         */
        PMINRAW,
        /**
         * Raw maximum range.
         */
        PMAXRAW,
        /**
         * Process output in overflow.
         */
        OUTOV,
        /**
         * Encoding type.
         */
        ENCODINGTYPE,
        /**
         * Slot.
         */
        S_CODE,
        S_NODEST,
        S_MODULEST,
        S_DATAOUT1,
        S_DATAOUT2,
        S_DATAOUT3;
    }
    
    /**
     * Creates a map with all the {@link DeviceTypeDTO device types} known by the device type factory.
     * The ProcessControlObject device type is stored under its short name PCO.
     * 
     * @return a map with the device types with empty attributes.
     */
    public Map<String, DeviceTypeDTO> initDeviceTypeList() {
        // The list must not be null, or the for-each loop throws NullPointerException.
        List<String> dtNames = this.dtFactory.getAllDeviceTypeNames();
        Map<String, DeviceTypeDTO> instances = new HashMap<>();
        for (String dtName : dtNames) {
            // Comparing from the constant side keeps a null name from throwing here.
            if ("ProcessControlObject".equals(dtName)) {
                // This renames both the map key and the DTO name, so callers must look up "PCO",
                // not "ProcessControlObject".
                dtName = "PCO";
            }
            DeviceTypeDTO dt = new DeviceTypeDTO(dtName);
            // Duplicate names collapse to one entry, with the later put replacing the earlier.
            // This includes a factory-supplied "PCO" next to "ProcessControlObject".
            instances.put(dtName, dt);
        }
        return instances;
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the DI Flat struct except Address, declaration.
     * 
     * @return a map with the DI attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderDIAttrs() {
        
        // values() returns a fresh array on each call, and every call builds new attribute
        // objects. The DI map holds 14 keys.
        List<DIAttr> attrList = Arrays.asList(DIAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AI Flat struct except Address, declaration.
     * 
     * @return a map with the AI attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAIAttrs() {
        
        // The AI map holds 19 keys.
        List<AIAttr> attrList = Arrays.asList(AIAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AIR Flat struct except Address, declaration.
     * 
     * @return a map with the AIR attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAIRAttrs() {
        
        // The AIR map holds 28 keys, including S1IN1..S1IN7 and S1IN.
        List<AIRAttr> attrList = Arrays.asList(AIRAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the DO Flat struct except Address, declaration.
     * 
     * @return a map with the DO attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderDOAttrs() {
        
        // The DO map holds 10 keys.
        List<DOAttr> attrList = Arrays.asList(DOAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the DPAR Flat struct except Address, declaration.
     * 
     * @return a map with the DPAR attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderDPARAttrs() {
        
        // DPAR, APAR and WPAR all produce the same two keys, DESCRIPTION and DEFAULT_VALUE.
        List<DPARAttr> attrList = Arrays.asList(DPARAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the APAR Flat struct except Address, declaration.
     * 
     * @return a map with the APAR attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAPARAttrs() {
        
        List<APARAttr> attrList = Arrays.asList(APARAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the WPAR Flat struct except Address, declaration.
     * 
     * @return a map with the WPAR attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderWPARAttrs() {
        
        List<WPARAttr> attrList = Arrays.asList(WPARAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the WS Flat struct except Address, declaration.
     * 
     * @return a map with the WS attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderWSAttrs() {
        
        // The WS map holds 5 keys.
        List<WSAttr> attrList = Arrays.asList(WSAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AS Flat struct except Address, declaration.
     * 
     * @return a map with the AS attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderASAttrs() {
        
        // The AS map holds 8 keys.
        List<ASAttr> attrList = Arrays.asList(ASAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the OnOff Flat struct except Address, declaration.
     * 
     * @return a map with the OnOff attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderOnOffAttrs() {
        
        // The OnOff map holds 11 keys.
        List<OnOffAttr> attrList = Arrays.asList(OnOffAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the DigitalAlarm Flat struct except Address, declaration.
     * 
     * @return a map with the DigitalAlarm attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderDAAttrs() {
        
        // The DigitalAlarm map holds 3 keys.
        List<DAAttr> attrList = Arrays.asList(DAAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AnalogAlarm Flat struct except Address, declaration.
     * 
     * @return a map with the AnalogAlarm attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAAAttrs() {
        
        // The AnalogAlarm map holds 15 keys.
        List<AAAttr> attrList = Arrays.asList(AAAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the Controller flat struct except Address, declaration.
     * 
     * @return a map with the Controller attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderCtrlAttrs() {
        
        // The Controller map holds 21 keys.
        List<CTRLAttr> attrList = Arrays.asList(CTRLAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the MFC Flat struct except Address, declaration.
     * 
     * @return a map with the MFC attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderMFCAttrs() {
        
        // The MFC map holds 30 keys.
        List<MFCAttr> attrList = Arrays.asList(MFCAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the PCO Flat struct except Address, declaration.
     * 
     * @return a map with the PCO attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderPCOAttrs() {
        
        // The PCO map holds 18 keys: DESCRIPTION, PARREG, ALLOWANCE1..ALLOWANCE8 and
        // LABEL1..LABEL8.
        List<PCOAttr> attrList = Arrays.asList(PCOAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AnaDO Flat struct except Address, declaration.
     * 
     * @return a map with the AnaDO attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAnaDOAttrs() {
        
        // The AnaDO map holds 18 keys.
        List<AnaDOAttr> attrList = Arrays.asList(AnaDOAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the Analog Flat struct except Address, declaration.
     * 
     * @return a map with the Analog attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAnalogAttrs() {
        
        // The Analog map holds 16 keys.
        List<AnalogAttr> attrList = Arrays.asList(AnalogAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AnaDig Flat struct except Address, declaration.
     * 
     * @return a map with the AnaDig attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAnaDigAttrs() {
        
        // The AnaDig map holds 20 keys.
        List<AnaDigAttr> attrList = Arrays.asList(AnaDigAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the LO Flat struct except Address, declaration.
     * 
     * @return a map with the LO attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderLOAttrs() {
        
        // The LO map holds 4 keys.
        List<LOAttr> attrList = Arrays.asList(LOAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AO Flat struct except Address, declaration.
     * 
     * @return a map with the AO attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAOAttrs() {
        
        // The AO map holds 19 keys.
        List<AOAttr> attrList = Arrays.asList(AOAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Creates a map with all the {@link DeviceInstanceAttributeDTO attributes} found in the AORack Flat struct except Address, declaration.
     * 
     * @return a map with the AORack attributes with empty values
     */
    public Map<String, DeviceInstanceAttributeDTO> initSchneiderAORAttrs() {
        
        // The AORack map holds 17 keys.
        List<AORAttr> attrList = Arrays.asList(AORAttr.values());
        return initAttrs(attrList);
    }
    
    /**
     * Initializes the attributes with the given name list.
     * 
     * @param attrList
     *            the attribute enumeration.
     * @param <T>
     *            the attribute generic type.
     * @return a map with the attributes keyed by their names.
     */
    private <T extends Enum<T>> Map<String, DeviceInstanceAttributeDTO> initAttrs(List<T> attrList) {
        // This is a HashMap, so iteration order is unrelated to declaration order.
        Map<String, DeviceInstanceAttributeDTO> attrs = new HashMap<>();
        for (T attrEnum : attrList) {
            
            // None of these enums override toString, so the key is the exact constant name, for
            // example "S_COMMENT".
            String attrName = attrEnum.toString();
            // Only the name is set here.
            DeviceInstanceAttributeDTO attr = new DeviceInstanceAttributeDTO();
            attr.setName(attrName);
            // Constant names are unique within an enum, so no entry overwrites another.
            attrs.put(attrName, attr);
        }
        
        return attrs;
    }
}
