package drarivan;

/**
 * Transformations of a series.
 */
public final class SeriesOps {

	private SeriesOps() {
	}

	/** Applies y_t = x_t - x_(t-1) d times; each pass shortens the series by one. */
	public static double[] difference(double[] x, int d) {
		double[] y = x;
		for (int pass = 0; pass < d; pass++)
			y = seasonalDifference(y, 1);
		return y;
	}

	/** Returns y_t = x_t - x_(t-s), of length max(0, n - s). */
	public static double[] seasonalDifference(double[] x, int s) {
		double[] y = new double[Math.max(0, x.length - s)];
		for (int t = 0; t < y.length; t++)
			y[t] = x[t + s] - x[t];
		return y;
	}

	/** Returns the fractional difference (1-B)^d over an expanding window, of length n. */
	public static double[] fractionalDifference(double[] x, double d) {
		int n = x.length;
		double[] w = new double[n];
		double[] y = new double[n];
		for (int k = 0; k < n; k++)
			w[k] = k == 0 ? 1d : w[k - 1] * (k - 1 - d) / k;
		for (int t = 0; t < n; t++) {
			double sum = 0d;
			for (int k = 0; k <= t; k++)
				sum += w[k] * x[t - k];
			y[t] = sum;
		}
		return y;
	}

	/** Raises each value to the power p. */
	public static double[] power(double[] x, double p) {
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++)
			y[i] = Math.pow(x[i], p);
		return y;
	}

	/** Returns ln(x_i^p) for each value. */
	public static double[] logTransform(double[] x, double p) {
		double[] y = new double[x.length];
		for (int i = 0; i < x.length; i++)
			y[i] = Math.log(Math.pow(x[i], p));
		return y;
	}
}
