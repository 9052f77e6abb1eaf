/*
 * Base for series transformations: apply maps a whole series of values.
 */
package drarivan;

public abstract class Transformation {

	public abstract double[] apply(double[] data);
	
}
