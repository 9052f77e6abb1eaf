package drarivan;

import org.apache.commons.math3.special.Beta;

/**
 * Goodness-of-fit statistics of a regression; k is the number of regressors besides the constant.
 */
public final class RegressionStatistics {

	private RegressionStatistics() {
	}

	/** Returns R^2 = 1 - SSR / sum (y - mean)^2. */
	public static double rSquared(double[] residuals, double[] observed) {
		double m = NumberFormatter.mean(observed);
		double sst = 0d;
		for (double v : observed)
			sst += (v - m) * (v - m);
		return 1d - NumberFormatter.sumOfSquares(residuals) / sst;
	}

	/** Returns the adjusted R^2 = 1 - (1 - R^2)(n - 1)/(n - k - 1). */
	public static double adjustedRSquared(double r2, int n, int k) {
		return 1d - (1d - r2) * (n - 1d) / (n - k - 1d);
	}

	/** Returns F = (R^2/k) / ((1 - R^2)/(n - k - 1)). */
	public static double fStatistic(double r2, int n, int k) {
		return (r2 / k) / ((1d - r2) / (n - k - 1d));
	}

	/** Returns P(F(k, n-k-1) > F); NaN when a degree of freedom is not positive. */
	public static double fStatisticPValue(double r2, int n, int k) {
		double df2 = n - k - 1d;
		if (df2 <= 0d || k <= 0)
			return Double.NaN;
		double f = fStatistic(r2, n, k);
		return Beta.regularizedBeta(df2 / (df2 + k * f), df2 / 2d, k / 2d);
	}

	/** Returns the standard error of the regression sqrt(SSR/(n - k - 1)). */
	public static double standardError(double[] residuals, int k) {
		return Math.sqrt(NumberFormatter.sumOfSquares(residuals) / (residuals.length - k - 1d));
	}
}
