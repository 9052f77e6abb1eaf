package drarivan;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A kind of quotes the quote service offers: one interval of its periods.
 */
public abstract class DownloadSource {

	/** The configuration setting that holds the quote service URL. */
	public static final String URL_SETTING = "QuoteServiceUrl";

	private final String name;
	private final String interval;

	/** Creates a source with its display name and the service's interval code. */
	protected DownloadSource(String name, String interval) {
		this.name = name;
		this.interval = interval;
	}

	/** Returns the display name. */
	public String getName() {
		return name;
	}

	/** Returns the display name. */
	@Override
	public String toString() {
		return name;
	}

	/** Fetches the quotes of a symbol as CSV rows; row 0 is the header. */
	public String[][] fetch(String serviceUrl, String symbol) throws IOException {
		URL url = new URL(serviceUrl + "?symbol=" + URLEncoder.encode(symbol, StandardCharsets.UTF_8) + "&interval=" + interval);
		return CsvReader.read(url.openStream(), ',', 0, 0);
	}
}
