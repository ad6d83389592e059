package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm;

import javax.inject.Inject;

import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.CompositeRawDataExtractor;
import research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor.RawDataExtractor;

/**
 * Abstract instance data extraction algorithm class which configures the
 * {@link CompositeRawDataExtractor} as the raw data extractor.
 */
public abstract class AbstractCompositeInstanceDataExtractionAlgorithm
    extends AbstractInstanceDataExtractionAlgorithm {

  /**
   * Every subclass gathers its raw source through this composite extractor, so subclasses supply
   * only the parser and the additional information.
   */
  @Inject
  private CompositeRawDataExtractor compositeRawDataExtractor;

  @Override
  protected RawDataExtractor getRawDataExtractionAlgorithm() {
    return compositeRawDataExtractor;
  }

}
