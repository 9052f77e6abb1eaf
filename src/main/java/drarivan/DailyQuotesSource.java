package drarivan;

/**
 * Daily quotes of the quote service.
 */
public final class DailyQuotesSource extends DownloadSource {

	/** Creates the source. */
	public DailyQuotesSource() {
		super("Daily Quotes", "d");
	}
}
