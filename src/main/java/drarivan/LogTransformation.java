/*
 * Natural-log transformation that returns a new array. It throws IllegalArgumentException on the
 * first value at or below zero, so one bad value fails the whole series.
 */
package drarivan;

public final class LogTransformation extends Transformation {

	@Override
	public final double[] apply(double[] data) {
		double[] result = new double[data.length];
		for (int n=0; n<result.length; ++n) {
			if (data[n] <= 0.0)
			throw new IllegalArgumentException("Logarithm of a zero or a negative number is not possible.");
			result[n] = Math.log(data[n]);
		}
		return result;
	}
	
	public final String toString() {
		return "Logarithm";
	}
	
}
