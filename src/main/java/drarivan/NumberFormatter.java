package drarivan;

import java.util.Arrays;

/**
 * Descriptive statistics of a sample, and number formatting.
 */
public final class NumberFormatter {

	private NumberFormatter() {
	}

	/** Returns the arithmetic mean. */
	public static double mean(double[] x) {
		double sum = 0d;
		for (double v : x)
			sum += v;
		return sum / x.length;
	}

	/** Returns the sample variance, with divisor n-1. */
	public static double variance(double[] x) {
		double m = mean(x);
		double sum = 0d;
		for (double v : x)
			sum += (v - m) * (v - m);
		return sum / (x.length - 1);
	}

	/** Returns the sample standard deviation. */
	public static double standardDeviation(double[] x) {
		return Math.sqrt(variance(x));
	}

	/** Returns the smallest value, +Infinity for an empty array. */
	public static double min(double[] x) {
		double min = Double.POSITIVE_INFINITY;
		for (double v : x)
			if (v < min)
				min = v;
		return min;
	}

	/** Returns the largest value, -Infinity for an empty array. */
	public static double max(double[] x) {
		double max = Double.NEGATIVE_INFINITY;
		for (double v : x)
			if (v > max)
				max = v;
		return max;
	}

	/** Returns the central moment (1/n) sum (x - mean)^k. */
	public static double moment(double[] x, int k) {
		double m = mean(x);
		double sum = 0d;
		for (double v : x)
			sum += Math.pow(v - m, k);
		return sum / x.length;
	}

	/** Returns the (population) skewness m3 / m2^1.5. */
	public static double skewness(double[] x) {
		return moment(x, 3) / Math.pow(moment(x, 2), 1.5);
	}

	/** Returns the kurtosis m4 / m2^2 (Pearson form: 3 for the normal distribution). */
	public static double kurtosis(double[] x) {
		double m2 = moment(x, 2);
		return moment(x, 4) / (m2 * m2);
	}

	/** Returns the p-quantile with linear interpolation between order statistics (type 7). */
	public static double quantile(double[] x, double p) {
		double[] s = x.clone();
		Arrays.sort(s);
		return sortedQuantile(s, p);
	}

	/** Type 7 quantile of an ascending array; NaN when it is empty. */
	static double sortedQuantile(double[] s, double p) {
		int n = s.length;
		if (n == 0)
			return Double.NaN;
		double h = Math.max(0d, Math.min(n - 1, (n - 1) * p));
		int lo = (int)Math.floor(h);
		if (lo >= n - 1)
			return s[n - 1];
		return s[lo] + (h - lo) * (s[lo + 1] - s[lo]);
	}

	/** Returns the sample covariance, with divisor n-1, over x.length values. */
	public static double covariance(double[] x, double[] y) {
		double mx = mean(x);
		double my = 0d;
		for (int i = 0; i < x.length; i++)
			my += y[i];
		my /= x.length;
		double sum = 0d;
		for (int i = 0; i < x.length; i++)
			sum += (x[i] - mx) * (y[i] - my);
		return sum / (x.length - 1);
	}

	/** Returns Pearson's correlation coefficient. */
	public static double correlation(double[] x, double[] y) {
		return covariance(x, y) / (standardDeviation(x) * standardDeviation(y));
	}

	/** Returns the sum of squares. */
	public static double sumOfSquares(double[] x) {
		double sum = 0d;
		for (double v : x)
			sum += v * v;
		return sum;
	}

	/** Formats a value with the given number of decimals. */
	public static String format(double v, int decimals) {
		return String.format("%." + decimals + "f", v);
	}
}
