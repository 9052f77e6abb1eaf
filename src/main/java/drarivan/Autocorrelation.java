package drarivan;

/**
 * The sample autocorrelation function.
 */
public final class Autocorrelation {

	private Autocorrelation() {
	}

	/** Returns the (biased) sample autocorrelation at lag k; 0 for k >= n, NaN for no data. */
	public static double at(double[] x, int k) {
		int n = x.length;
		if (n == 0)
			return Double.NaN;
		if (k >= n)
			return 0d;
		if (k == 0)
			return 1d;
		double m = NumberFormatter.mean(x);
		double num = 0d;
		double den = 0d;
		for (int t = 0; t < n; t++) {
			den += (x[t] - m) * (x[t] - m);
			if (t >= k)
				num += (x[t] - m) * (x[t - k] - m);
		}
		return num / den;
	}

	/** Returns the autocorrelations at lags from to to, both inclusive. */
	public static double[] series(double[] x, int from, int to) {
		double[] r = new double[Math.max(0, to - from + 1)];
		for (int i = 0; i < r.length; i++)
			r[i] = at(x, from + i);
		return r;
	}
}
