package drarivan;

/**
 * Weekly quotes of the quote service.
 */
public final class WeeklyQuotesSource extends DownloadSource {

	/** Creates the source. */
	public WeeklyQuotesSource() {
		super("Weekly Quotes", "w");
	}
}
