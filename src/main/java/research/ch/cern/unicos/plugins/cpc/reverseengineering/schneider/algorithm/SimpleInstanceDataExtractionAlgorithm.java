package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import javax.inject.Named;

/**
 * Complete instance data extraction algorithm for all device types that are based on a single
 * object instance.
 */
@Named
public class SimpleInstanceDataExtractionAlgorithm extends AbstractSimpleInstanceDataExtractionAlgorithm {

}
