package drarivan;

/**
 * A polynomial a0 + a1 x + ... + ak x^k.
 */
public final class PolynomialFunction implements RegressionFunction {

	private double[] coefficients;

	/** Creates the polynomial with coefficients a0 ... ak. */
	public PolynomialFunction(double[] coefficients) {
		this.coefficients = coefficients;
	}

	/** Evaluates the polynomial (Horner). */
	@Override
	public double predict(double x) {
		double y = 0d;
		for (int i = coefficients.length - 1; i >= 0; i--)
			y = y * x + coefficients[i];
		return y;
	}

	/** Returns the coefficients a0 ... ak. */
	public double[] getCoefficients() {
		return coefficients;
	}

	/** Returns the Durbin-Watson statistic of the residuals. */
	public static double durbinWatson(double[] e) {
		double num = 0d;
		for (int t = 1; t < e.length; t++)
			num += (e[t] - e[t - 1]) * (e[t] - e[t - 1]);
		return num / NumberFormatter.sumOfSquares(e);
	}
}
