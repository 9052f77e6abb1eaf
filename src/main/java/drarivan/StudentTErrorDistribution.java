package drarivan;

import org.apache.commons.math3.special.Gamma;

/**
 * Student's t residuals, scaled to unit variance; the shape is the degrees of freedom (> 2).
 */
public final class StudentTErrorDistribution extends ErrorDistribution {

	/** Returns "Student's t". */
	@Override
	public String getName() {
		return "Student's t";
	}

	/** Returns true. */
	@Override
	public boolean hasShape() {
		return true;
	}

	/** Returns 8. */
	@Override
	public double getInitialShape() {
		return 8d;
	}

	/** Returns "DoF". */
	@Override
	public String getShapeName() {
		return "DoF";
	}

	/** Returns the standardised t log density; NaN unless the shape exceeds 2. */
	@Override
	public double logDensity(double e, double variance, double shape) {
		if (!(shape > 2d))
			return Double.NaN;
		double z2 = e * e / variance;
		return Gamma.logGamma((shape + 1d) / 2d) - Gamma.logGamma(shape / 2d) - 0.5 * Math.log(Math.PI * (shape - 2d))
			- 0.5 * Math.log(variance) - (shape + 1d) / 2d * Math.log(1d + z2 / (shape - 2d));
	}
}
