package drarivan;

/**
 * Weekly quotes of the quote service.
 */
public final class DownloadSourceB extends DownloadSource {

	/** Creates the source. */
	public DownloadSourceB() {
		super("Weekly Quotes", "w");
	}
}
