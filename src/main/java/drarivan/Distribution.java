package drarivan;

/**
 * A univariate probability distribution that can be fitted to data.
 */
public abstract class Distribution {

	/** Returns the name, also the combo label. */
	public abstract String getName();

	/** Returns the name. */
	@Override
	public String toString() {
		return getName();
	}

	/** Returns the density at x. */
	public abstract double getPdf(double x);

	/** Returns the cumulative probability at x. */
	public abstract double getCdf(double x);

	/** Returns the inverse CDF; p = 0 and p = 1 give the ends of the support. */
	public abstract double getQuantile(double p);

	/** Estimates the parameters from the data. */
	public abstract void fit(double[] data);

	/** Returns a finite plotting interval: the support, cut at the 0.001 and 0.999 quantiles if unbounded. */
	public Range getSupport() {
		double lo = getQuantile(0d);
		double hi = getQuantile(1d);
		if (Double.isInfinite(lo))
			lo = getQuantile(0.001);
		if (Double.isInfinite(hi))
			hi = getQuantile(0.999);
		return new Range(lo, hi);
	}

	/** Returns the parameter names. */
	public abstract String[] getParameterNames();

	/** Returns the parameter values, in the order of the names. */
	public abstract double[] getParameters();
}
