package drarivan;

/**
 * The law of the standardised residuals of a GARCH model.
 */
public abstract class ErrorDistribution {

	/** Returns the name, also the combo label. */
	public abstract String getName();

	/** Returns the name. */
	@Override
	public String toString() {
		return getName();
	}

	/** Returns whether the law has a shape parameter (default false). */
	public boolean hasShape() {
		return false;
	}

	/** Returns the starting value of the shape parameter. */
	public double getInitialShape() {
		return Double.NaN;
	}

	/** Returns the name of the shape parameter. */
	public String getShapeName() {
		return null;
	}

	/**
	 * Returns the log density of residual e with conditional variance, for the unit-variance law of
	 * z = e / sqrt(variance); NaN for an invalid shape.
	 */
	public abstract double logDensity(double e, double variance, double shape);
}
