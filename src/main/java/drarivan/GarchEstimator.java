package drarivan;

/**
 * Maximum-likelihood GARCH(p, q) estimation of residuals without a mean equation:
 * s2_t = omega + sum alpha_i e2_(t-i) + sum beta_j s2_(t-j), with pre-sample values back-cast as
 * the mean of the squared data.
 */
public final class GarchEstimator {

	private int p;
	private int q;
	private double[] data;
	private double v0;
	private double[] theta;
	private ErrorDistribution dist;
	private OptimizationResult result;

	/** Creates the estimator of a model with GARCH order p (variance lags) and ARCH order q (squared data lags). */
	public GarchEstimator(int p, int q, double[] data) {
		this.p = p;
		this.q = q;
		this.data = data;
		this.v0 = NumberFormatter.mean(SeriesOps.power(data, 2d));
		this.theta = start(null);
	}

	/** Estimates omega, the alphas, the betas and the distribution's shape, if it has one. */
	public void estimate(ErrorDistribution dist, double tolerance, int maxIterations) {
		this.dist = dist;
		this.theta = start(dist);
		this.result = null;
		if (data.length <= theta.length)
			return;
		result = OptimizationResult.minimize(this::negativeLogLikelihood, theta, tolerance, maxIterations);
		theta = result.getPoint();
	}

	/** Returns [omega, alpha_1..alpha_q, beta_1..beta_p], without the shape. */
	public double[] getCoefficients() {
		double[] c = new double[1 + q + p];
		System.arraycopy(theta, 0, c, 0, c.length);
		return c;
	}

	/** Returns the conditional variances at the estimate. */
	public double[] getVariances() {
		return variances(theta);
	}

	/** Returns the data divided by the conditional standard deviations. */
	public double[] getStandardizedResiduals() {
		double[] s2 = variances(theta);
		for (int t = 0; t < s2.length; t++)
			s2[t] = data[t] / Math.sqrt(s2[t]);
		return s2;
	}

	/** Returns the residuals of the variance equation, e2_t - s2_t. */
	public double[] getResidualSeries() {
		double[] s2 = variances(theta);
		for (int t = 0; t < s2.length; t++)
			s2[t] = data[t] * data[t] - s2[t];
		return s2;
	}

	/** Returns the variance forecasts for 1..k steps ahead, future squared data replaced by their forecast. */
	public double[] forecast(int k) {
		int n = data.length;
		double[] s2 = new double[n + Math.max(0, k)];
		System.arraycopy(variances(theta), 0, s2, 0, n);
		for (int t = n; t < s2.length; t++) {
			double v = theta[0];
			for (int i = 1; i <= q; i++)
				v += theta[i] * (t - i < 0 ? v0 : t - i < n ? data[t - i] * data[t - i] : s2[t - i]);
			for (int j = 1; j <= p; j++)
				v += theta[q + j] * (t - j < 0 ? v0 : s2[t - j]);
			s2[t] = v;
		}
		double[] f = new double[s2.length - n];
		System.arraycopy(s2, n, f, 0, f.length);
		return f;
	}

	/** Returns the optimizer's report, null without an estimation. */
	public EstimationOptions getOptions() {
		return result == null ? null : new EstimationOptions(EstimationType.ML, result);
	}

	/** Returns the coefficient table with the log-likelihood, null without an estimation. */
	public EstimationSummary getSummary() {
		if (result == null)
			return null;
		String[] names = new String[theta.length];
		names[0] = "Omega";
		for (int i = 1; i <= q; i++)
			names[i] = "Alpha(" + i + ")";
		for (int j = 1; j <= p; j++)
			names[q + j] = "Beta(" + j + ")";
		if (theta.length > 1 + q + p)
			names[theta.length - 1] = dist.getShapeName();
		return new EstimationSummary(EstimationType.ML, data, names, theta.clone(), -result.getFunctionValue());
	}

	private double[] start(ErrorDistribution d) {
		boolean shape = d != null && d.hasShape();
		double[] s = new double[1 + q + p + (shape ? 1 : 0)];
		double sum = 0d;
		for (int i = 1; i <= q; i++) {
			s[i] = 0.1 / q;
			sum += s[i];
		}
		for (int j = 1; j <= p; j++) {
			s[q + j] = 0.8 / p;
			sum += s[q + j];
		}
		s[0] = v0 * (1d - sum);
		if (shape)
			s[s.length - 1] = d.getInitialShape();
		return s;
	}

	private double negativeLogLikelihood(double[] th) {
		if (!(th[0] > 0d))
			return Double.POSITIVE_INFINITY;
		double sum = 0d;
		for (int i = 1; i <= q + p; i++) {
			if (th[i] < 0d)
				return Double.POSITIVE_INFINITY;
			sum += th[i];
		}
		if (sum >= 1d)
			return Double.POSITIVE_INFINITY;
		double shape = th.length > 1 + q + p ? th[th.length - 1] : Double.NaN;
		double[] s2 = variances(th);
		double logL = 0d;
		for (int t = 0; t < s2.length; t++) {
			double l = dist.logDensity(data[t], s2[t], shape);
			if (Double.isNaN(l))
				return Double.POSITIVE_INFINITY;
			logL += l;
		}
		return -logL;
	}

	private double[] variances(double[] th) {
		int n = data.length;
		double[] s2 = new double[n];
		for (int t = 0; t < n; t++) {
			double v = th[0];
			for (int i = 1; i <= q; i++)
				v += th[i] * (t - i < 0 ? v0 : data[t - i] * data[t - i]);
			for (int j = 1; j <= p; j++)
				v += th[q + j] * (t - j < 0 ? v0 : s2[t - j]);
			s2[t] = v;
		}
		return s2;
	}
}
