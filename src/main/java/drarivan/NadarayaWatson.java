package drarivan;

/**
 * Nadaraya-Watson kernel regression.
 */
public final class NadarayaWatson implements RegressionFunction {

	private Distribution kernel;
	private double[] x;
	private double[] y;
	private double h;

	/** Creates the regression of y on x with the given kernel, at Silverman's bandwidth. */
	public NadarayaWatson(Distribution kernel, double[] x, double[] y) {
		this.kernel = kernel;
		this.x = x;
		this.y = y;
		this.h = getDefaultBandwidth();
	}

	/** Returns the kernel-weighted mean of y around x0. */
	@Override
	public double predict(double x0) {
		double num = 0d;
		double den = 0d;
		for (int i = 0; i < x.length; i++) {
			double w = kernel.getPdf((x0 - x[i]) / h);
			num += w * y[i];
			den += w;
		}
		return num / den;
	}

	/** Returns Silverman's bandwidth for x. */
	public double getDefaultBandwidth() {
		return BinWidthRule.silverman(x);
	}

	/** Returns the bandwidth. */
	public double getBandwidth() {
		return h;
	}

	/** Sets the bandwidth. */
	public void setBandwidth(double h) {
		this.h = h;
	}
}
