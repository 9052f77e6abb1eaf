package drarivan;

/**
 * Lookups in series sorted by x.
 */
public final class SeriesUtil {

	private SeriesUtil() {
	}

	/**
	 * Returns the index whose x is nearest to x, or -1 for an empty series.
	 */
	public static int findIndex(IndexedSeries data, double x) {
		int count = data.getCount();

		if (count == 0)
			return -1;

		int i = IndexRange.firstAtOrAbove(data, x);

		if (i == count)
			return count - 1;
		if (i > 0 && x - data.getX(i - 1) < data.getX(i) - x)
			return i - 1;
		return i;
	}
}
