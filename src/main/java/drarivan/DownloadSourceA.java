package drarivan;

/**
 * Daily quotes of the quote service.
 */
public final class DownloadSourceA extends DownloadSource {

	/** Creates the source. */
	public DownloadSourceA() {
		super("Daily Quotes", "d");
	}
}
