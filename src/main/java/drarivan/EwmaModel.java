package drarivan;

/**
 * The exponentially weighted moving average as a one-step-ahead forecast.
 */
public final class EwmaModel {

	private double alpha;
	private double[] data;
	private int m;
	private EstimationOptions options;
	private EstimationSummary summary;

	/** Creates the model with smoothing factor alpha, initialised from the first observation. */
	public EwmaModel(double alpha, double[] data) {
		this.alpha = alpha;
		this.data = data;
		this.m = data.length == 0 ? 0 : 1;
	}

	/** Sets alpha and the number of observations averaged for the first forecast (at most n). */
	public void initialize(double alpha, int m) {
		this.alpha = alpha;
		this.m = Math.min(m, data.length);
	}

	/** Returns the number of observations averaged for the first forecast. */
	public int getInitializeCount() {
		return m;
	}

	/** Returns the forecasts f_t, which use x_0 ... x_(t-1) only. */
	public double[] getEwma() {
		return ewma(alpha);
	}

	/** Returns the one-step-ahead errors x_t - f_t. */
	public double[] getResiduals() {
		double[] f = ewma(alpha);
		for (int t = 0; t < f.length; t++)
			f[t] = data[t] - f[t];
		return f;
	}

	/** Returns {alpha}. */
	public double[] getParameters() {
		return new double[] { alpha };
	}

	/** Estimates alpha in (0, 1] by least squares on the one-step-ahead errors. */
	public void estimate() {
		OptimizationResult result = OptimizationResult.minimize(p -> ssr(p[0]), new double[] { alpha }, 1e-10, 10000);
		alpha = result.getPoint()[0];
		options = new EstimationOptions(EstimationType.LS, result);
		summary = new EstimationSummary(EstimationType.LS, data, new String[] { "Alpha" }, new double[] { alpha }, ssr(alpha));
	}

	/** Returns the estimation options, null until estimate() has run. */
	public EstimationOptions getEstimationOptions() {
		return options;
	}

	/** Returns the estimation summary, null until estimate() has run. */
	public EstimationSummary getEstimationSummary() {
		return summary;
	}

	private double ssr(double a) {
		if (!(a > 0d && a <= 1d))
			return Double.POSITIVE_INFINITY;
		double[] f = ewma(a);
		double sum = 0d;
		for (int t = 0; t < f.length; t++)
			sum += (data[t] - f[t]) * (data[t] - f[t]);
		return sum;
	}

	private double[] ewma(double a) {
		int n = data.length;
		double[] f = new double[n];
		if (n == 0)
			return f;
		double f0 = 0d;
		for (int t = 0; t < m; t++)
			f0 += data[t];
		f[0] = f0 / m;
		for (int t = 0; t < n - 1; t++)
			f[t + 1] = a * data[t] + (1d - a) * f[t];
		return f;
	}
}
