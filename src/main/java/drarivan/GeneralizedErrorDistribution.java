package drarivan;

import org.apache.commons.math3.special.Gamma;

/**
 * Generalized error distribution residuals, scaled to unit variance; the shape is positive.
 */
public final class GeneralizedErrorDistribution extends ErrorDistribution {

	/** Returns "GED". */
	@Override
	public String getName() {
		return "GED";
	}

	/** Returns true. */
	@Override
	public boolean hasShape() {
		return true;
	}

	/** Returns 1.5. */
	@Override
	public double getInitialShape() {
		return 1.5;
	}

	/** Returns "Shape". */
	@Override
	public String getShapeName() {
		return "Shape";
	}

	/** Returns the GED log density; NaN unless the shape is positive. */
	@Override
	public double logDensity(double e, double variance, double shape) {
		if (!(shape > 0d))
			return Double.NaN;
		double lambda = Math.sqrt(Math.pow(2d, -2d / shape) * Math.exp(Gamma.logGamma(1d / shape) - Gamma.logGamma(3d / shape)));
		double z = e / Math.sqrt(variance);
		return Math.log(shape) - 0.5 * Math.pow(Math.abs(z / lambda), shape) - (1d + 1d / shape) * Math.log(2d)
			- Gamma.logGamma(1d / shape) - Math.log(lambda) - 0.5 * Math.log(variance);
	}
}
