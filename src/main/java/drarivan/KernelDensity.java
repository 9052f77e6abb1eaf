package drarivan;

/**
 * The kernel-smoothed distribution of a sample.
 */
public final class KernelDensity extends Distribution {

	private EmpiricalDistribution sample;
	private Distribution kernel;
	private double h;

	/** Smooths the sample with the given unit-variance kernel, at Silverman's bandwidth. */
	public KernelDensity(EmpiricalDistribution sample, Distribution kernel) {
		this.sample = sample;
		this.kernel = kernel;
		this.h = getDefaultBandwidth();
	}

	/** Returns the kernel's name. */
	@Override
	public String getName() {
		return kernel.getName();
	}

	/** Returns the kernel density estimate at x. */
	@Override
	public double getPdf(double x) {
		int n = sample.size();
		double sum = 0d;
		for (int i = 0; i < n; i++)
			sum += kernel.getPdf((x - sample.getValue(i)) / h);
		return sum / (n * h);
	}

	/** Returns the smoothed CDF at x. */
	@Override
	public double getCdf(double x) {
		int n = sample.size();
		double sum = 0d;
		for (int i = 0; i < n; i++)
			sum += kernel.getCdf((x - sample.getValue(i)) / h);
		return sum / n;
	}

	/** Returns the quantile, found by bisection on the CDF. */
	@Override
	public double getQuantile(double p) {
		int n = sample.size();
		double first = sample.getValue(0);
		double last = sample.getValue(n - 1);
		if (p <= 0d)
			return first + h * kernel.getQuantile(0d);
		if (p >= 1d)
			return last + h * kernel.getQuantile(1d);
		double q = h * kernel.getQuantile(p);
		double lo = first + q;
		double hi = last + q;
		for (int i = 0; i < 100; i++) {
			double mid = 0.5 * (lo + hi);
			if (getCdf(mid) < p)
				lo = mid;
			else
				hi = mid;
		}
		return 0.5 * (lo + hi);
	}

	/** Takes the data as the new sample and resets the bandwidth to the default. */
	@Override
	public void fit(double[] data) {
		sample = new EmpiricalDistribution(data);
		h = getDefaultBandwidth();
	}

	/** Returns the sample range widened by the bandwidth times the kernel's support. */
	@Override
	public Range getSupport() {
		Range k = kernel.getSupport();
		return new Range(sample.getValue(0) + h * k.getMin(), sample.getValue(sample.size() - 1) + h * k.getMax());
	}

	/** Returns Silverman's bandwidth for the sample. */
	public double getDefaultBandwidth() {
		double[] x = new double[sample.size()];
		for (int i = 0; i < x.length; i++)
			x[i] = sample.getValue(i);
		return BinWidthRule.silverman(x);
	}

	/** Sets the bandwidth. */
	public void setBandwidth(double h) {
		this.h = h;
	}

	/** Returns this smoothed distribution. */
	public Distribution getKernelDistribution() {
		return this;
	}

	/** Returns Bandwidth. */
	@Override
	public String[] getParameterNames() {
		return new String[] { "Bandwidth" };
	}

	/** Returns the bandwidth. */
	@Override
	public double[] getParameters() {
		return new double[] { h };
	}
}
