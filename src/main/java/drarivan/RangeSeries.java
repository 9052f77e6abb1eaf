package drarivan;

/**
 * Identifies an indexed dataset whose items span a range.
 *
 */
public interface RangeSeries extends IndexedSeries {

	/**
	 * Returns the lower bound of the given range.
	 */
	public double getFirstX(int i);

	/**
	 * Returns the upper bound of the given range.
	 */
	public double getLastX(int i);
}
