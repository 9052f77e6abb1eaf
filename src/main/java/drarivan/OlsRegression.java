package drarivan;

import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.QRDecomposition;

/**
 * Polynomial least-squares regression of y on x.
 */
public final class OlsRegression {

	private PolynomialFunction function;

	/** Fits y = a0 + a1 x + ... + a_order x^order by least squares (QR). */
	public OlsRegression(double[] x, double[] y, int order) {
		double[][] design = new double[x.length][order + 1];
		for (int i = 0; i < x.length; i++) {
			double v = 1d;
			for (int j = 0; j <= order; j++) {
				design[i][j] = v;
				v *= x[i];
			}
		}
		double[] a = new QRDecomposition(MatrixUtils.createRealMatrix(design)).getSolver()
			.solve(new ArrayRealVector(y, false)).toArray();
		function = new PolynomialFunction(a);
	}

	/** Returns the fitted polynomial. */
	public PolynomialFunction fit() {
		return function;
	}
}
