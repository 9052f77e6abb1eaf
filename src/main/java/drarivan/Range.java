package drarivan;

/**
 * A closed interval of data values. AxisRangeManager and CoordinateMapper change it in place.
 */
public final class Range {

	private double min;
	private double max;

	/**
	 * Creates the range [min, max].
	 */
	public Range(double min, double max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Returns the lower bound.
	 */
	public double getMin() {
		return min;
	}

	/**
	 * Returns the upper bound.
	 */
	public double getMax() {
		return max;
	}

	/**
	 * Returns max - min.
	 */
	public double getLength() {
		return max - min;
	}

	/**
	 * Sets both bounds.
	 */
	public void set(double min, double max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * Widens the range so that it also covers [min, max].
	 */
	public void include(double min, double max) {
		this.min = Math.min(this.min, min);
		this.max = Math.max(this.max, max);
	}
}
