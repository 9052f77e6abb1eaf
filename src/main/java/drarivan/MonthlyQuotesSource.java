package drarivan;

/**
 * Monthly quotes of the quote service.
 */
public final class MonthlyQuotesSource extends DownloadSource {

	/** Creates the source. */
	public MonthlyQuotesSource() {
		super("Monthly Quotes", "m");
	}
}
