package drarivan;

/**
 * Bin width and bandwidth rules.
 */
public final class BinWidthRule {

	private BinWidthRule() {
	}

	/** Freedman-Diaconis bin width 2 IQR n^(-1/3). */
	public static double freedmanDiaconis(double[] x) {
		return 2d * iqr(x) * Math.pow(x.length, -1d / 3d);
	}

	/** Silverman's rule of thumb 0.9 min(sd, IQR/1.34) n^(-1/5), falling back to sd, then 1. */
	public static double silverman(double[] x) {
		double sd = NumberFormatter.standardDeviation(x);
		double lo = Math.min(sd, iqr(x) / 1.34);
		if (lo == 0d)
			lo = sd;
		if (lo == 0d)
			lo = 1d;
		return 0.9 * lo * Math.pow(x.length, -0.2);
	}

	private static double iqr(double[] x) {
		return NumberFormatter.quantile(x, 0.75) - NumberFormatter.quantile(x, 0.25);
	}
}
