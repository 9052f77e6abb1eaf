package drarivan;

/**
 * Normal residuals.
 */
public final class NormalErrorDistribution extends ErrorDistribution {

	/** Returns "Normal". */
	@Override
	public String getName() {
		return "Normal";
	}

	/** Returns -(ln 2 pi + ln variance + z^2)/2. */
	@Override
	public double logDensity(double e, double variance, double shape) {
		return -0.5 * (Math.log(2d * Math.PI) + Math.log(variance) + e * e / variance);
	}
}
