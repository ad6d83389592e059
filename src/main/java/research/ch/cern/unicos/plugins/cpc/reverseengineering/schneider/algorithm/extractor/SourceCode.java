/*
 * Immutable pair of an instance's comment header and its code text; the one-argument constructor
 * sets the header to "".
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor;

/**
 * Container for instance code part
 */
public class SourceCode {
	private final String header;
	private final String source;

	public SourceCode(String source) {
		this.header = "";
		this.source = source;
	}

	public SourceCode(String header, String source) {
		this.header = header;
		this.source = source;
	}

	public String getHeader() {
		return header;
	}

	public String getSource() {
		return source;
	}
}
