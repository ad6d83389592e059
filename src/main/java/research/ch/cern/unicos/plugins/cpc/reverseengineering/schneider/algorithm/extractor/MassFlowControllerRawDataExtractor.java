/*
 * Replaces only the block pattern used by SimpleRawDataExtractor's partitioning. Group 1 is a
 * single comment directly before a "(* Parameters *)" comment, and group 2 runs up to the next
 * such pair or the end of input.
 */
package research.ch.cern.unicos.plugins.cpc.reverseengineering.schneider.algorithm.extractor;

import java.util.regex.Pattern;

import javax.inject.Named;

/**
 * Mass flow controller instances extractor
 */
@Named
public class MassFlowControllerRawDataExtractor extends SimpleRawDataExtractor {

	/**
	 * The comment body cannot contain "(", so one match never runs across an opening bracket.
	 */
	private final String commentPattern = "\\(\\*[^(]*?\\*\\)\\s*";
	private final String parametersCommentPattern = "\\(\\* Parameters \\*\\)";

	private final Pattern instancePattern = Pattern.compile(
			"(" + commentPattern + ")" + parametersCommentPattern
					+ "(.*?)(?=(?:$|" + commentPattern + parametersCommentPattern + "))",
			Pattern.DOTALL);

	@Override
	protected Pattern getInstancePattern() {

		return instancePattern;
	}
}
