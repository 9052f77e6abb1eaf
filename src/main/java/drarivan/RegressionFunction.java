package drarivan;

/**
 * A fitted regression curve y = f(x).
 */
public interface RegressionFunction {

	/** Returns the fitted value at x. */
	double predict(double x);
}
