package drarivan;

/**
 * An OHLC series: getY(i) is the close. A missing value is NaN.
 */
public interface ChartStyleType extends IndexedSeries {

	/**
	 * Returns the open of the given index.
	 */
	public double getOpen(int i);

	/**
	 * Returns the high of the given index.
	 */
	public double getHigh(int i);

	/**
	 * Returns the low of the given index.
	 */
	public double getLow(int i);

	/**
	 * Returns the close of the given index.
	 */
	public double getClose(int i);
}
