package drarivan;

/**
 * Represents a dataset that can be indexed.
 *
 */
public interface IndexedSeries extends Labeled {

	/**
	 * Returns the x coordinate of the given index.
	 */
	public double getX(int i);

	/**
	 * Returns the y coordinate of the given index.
	 */
	public double getY(int i);

	/**
	 * Returns the number of items.
	 */
	public int getCount();

	/**
	 * Returns the label.
	 */
    @Override
	public String getName();
}
