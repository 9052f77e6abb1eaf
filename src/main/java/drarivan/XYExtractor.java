package drarivan;

/**
 * Copies a stretch of a series into x and y arrays.
 */
public final class XYExtractor {

	private XYExtractor() {
	}

	/** Returns the points start ... end of the series, end inclusive. */
	public static XYArrays extract(IndexedSeries s, int start, int end) {
		int n = Math.max(0, end - start + 1);
		double[] x = new double[n];
		double[] y = new double[n];
		for (int i = 0; i < n; i++) {
			x[i] = s.getX(start + i);
			y[i] = s.getY(start + i);
		}
		return new XYArrays(x, y);
	}
}
