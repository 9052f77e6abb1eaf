package drarivan;

/**
 * The power law y = a x^b, fitted by least squares as ln y = ln a + b ln x.
 */
public final class PotentialFit implements RegressionFunction {

	private double[] x;
	private double[] y;
	private double a;
	private double b;

	/** Keeps the data; fit() computes the curve. */
	public PotentialFit(double[] x, double[] y) {
		this.x = x;
		this.y = y;
	}

	/** Fits a and b, and returns this curve. */
	public RegressionFunction fit() {
		double[] u = new double[x.length];
		double[] v = new double[y.length];
		for (int i = 0; i < u.length; i++) {
			u[i] = Math.log(x[i]);
			v[i] = Math.log(y[i]);
		}
		double[] c = new OlsRegression(u, v, 1).fit().getCoefficients();
		a = Math.exp(c[0]);
		b = c[1];
		return this;
	}

	/** Returns a x^b. */
	@Override
	public double predict(double x) {
		return a * Math.pow(x, b);
	}
}
