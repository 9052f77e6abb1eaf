/*
 * Identity transformation; returns the same array, not a copy.
 */
package drarivan;

public final class NoTransformation extends Transformation {

	@Override
	public final double[] apply(double[] data) {
		return data;
	}
	
	public final String toString() {
		return "None";
	}
	
}
