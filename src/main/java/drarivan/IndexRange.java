package drarivan;

/**
 * Finds the indexes of a series, sorted by x, that lie inside an x range.
 */
public final class IndexRange {

	private IndexRange() {
	}

	/**
	 * Returns {first index with x >= min, last index with x <= max}, or {-1, -1} if the series is
	 * empty or no x lies in the range.
	 */
	public static int[] findIndexRange(IndexedSeries data, Range range) {
		int first = firstAtOrAbove(data, range.getMin());
		int last = lastAtOrBelow(data, range.getMax());

		if (data.getCount() == 0 || first > last)
			return new int[] { -1, -1 };

		return new int[] { first, last };
	}

	/**
	 * The first index whose x is at least x, or the count if there is none.
	 */
	static int firstAtOrAbove(IndexedSeries data, double x) {
		int lo = 0, hi = data.getCount();

		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (data.getX(mid) < x)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	/**
	 * The last index whose x is at most x, or -1 if there is none.
	 */
	static int lastAtOrBelow(IndexedSeries data, double x) {
		int lo = 0, hi = data.getCount();

		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (data.getX(mid) <= x)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo - 1;
	}
}
