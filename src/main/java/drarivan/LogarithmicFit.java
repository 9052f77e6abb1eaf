package drarivan;

/**
 * The curve y = a + b ln x, fitted by least squares on u = ln x.
 */
public final class LogarithmicFit implements RegressionFunction {

	private double[] x;
	private double[] y;
	private double a;
	private double b;

	/** Keeps the data; fit() computes the curve. */
	public LogarithmicFit(double[] x, double[] y) {
		this.x = x;
		this.y = y;
	}

	/** Fits a and b, and returns this curve. */
	public RegressionFunction fit() {
		double[] u = new double[x.length];
		for (int i = 0; i < u.length; i++)
			u[i] = Math.log(x[i]);
		double[] c = new OlsRegression(u, y, 1).fit().getCoefficients();
		a = c[0];
		b = c[1];
		return this;
	}

	/** Returns a + b ln x. */
	@Override
	public double predict(double x) {
		return a + b * Math.log(x);
	}
}
