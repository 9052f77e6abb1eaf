package drarivan;

/**
 * The Jarque-Bera test of normality.
 */
public final class NormalityTest {

	private NormalityTest() {
	}

	/** Returns JB = n/6 (S^2 + (K-3)^2/4). */
	public static double jarqueBera(double[] x) {
		double s = NumberFormatter.skewness(x);
		double k = NumberFormatter.kurtosis(x) - 3d;
		return x.length / 6d * (s * s + k * k / 4d);
	}

	/** Returns the p-value P(chi-square with 2 degrees of freedom > JB). */
	public static double pValue(double[] x) {
		return ChiSquareTest.pValue(2, jarqueBera(x));
	}
}
