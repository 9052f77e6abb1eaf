package drarivan;

/**
 * Monthly quotes of the quote service.
 */
public final class DownloadSourceC extends DownloadSource {

	/** Creates the source. */
	public DownloadSourceC() {
		super("Monthly Quotes", "m");
	}
}
