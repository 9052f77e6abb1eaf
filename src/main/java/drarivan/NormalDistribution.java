package drarivan;

import org.apache.commons.math3.special.Erf;

/**
 * The normal distribution.
 */
public final class NormalDistribution extends Distribution {

	private double mean;
	private double sd;

	/** Creates a normal distribution with the given mean and standard deviation. */
	public NormalDistribution(double mean, double sd) {
		this.mean = mean;
		this.sd = sd;
	}

	/** Returns "Normal". */
	@Override
	public String getName() {
		return "Normal";
	}

	/** Returns the normal density. */
	@Override
	public double getPdf(double x) {
		double z = (x - mean) / sd;
		return Math.exp(-0.5 * z * z) / (sd * Math.sqrt(2d * Math.PI));
	}

	/** Returns the normal CDF. */
	@Override
	public double getCdf(double x) {
		return 0.5 * Erf.erfc(-(x - mean) / (sd * Math.sqrt(2d)));
	}

	/** Returns the normal quantile; infinite at p = 0 and p = 1. */
	@Override
	public double getQuantile(double p) {
		if (p == 0d)
			return Double.NEGATIVE_INFINITY;
		if (p == 1d)
			return Double.POSITIVE_INFINITY;
		return mean + sd * Math.sqrt(2d) * Erf.erfInv(2d * p - 1d);
	}

	/** Sets the mean and the sample standard deviation of the data. */
	@Override
	public void fit(double[] data) {
		mean = NumberFormatter.mean(data);
		sd = NumberFormatter.standardDeviation(data);
	}

	/** Returns Mean and Standard Deviation. */
	@Override
	public String[] getParameterNames() {
		return new String[] { "Mean", "Standard Deviation" };
	}

	/** Returns the mean and standard deviation. */
	@Override
	public double[] getParameters() {
		return new double[] { mean, sd };
	}
}
