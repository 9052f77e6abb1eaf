package drarivan;

import org.apache.commons.math3.special.Gamma;

/**
 * Upper tail of the chi-square distribution.
 */
public final class ChiSquareTest {

	private ChiSquareTest() {
	}

	/** Returns P(chi-square with df degrees of freedom > statistic); NaN for invalid input. */
	public static double pValue(int df, double statistic) {
		return Gamma.regularizedGammaQ(df / 2d, statistic / 2d);
	}
}
