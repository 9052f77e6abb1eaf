package drarivan;

import java.awt.Color;

/**
 * A dataset that describes an arbitrary dataseries.
 *
 */
public class Series extends SeriesItem {

	/**
	 * Constructor
	 */
	public Series() {
	}

    public Series(IndexedSeries data, LineStyle renderer, Color color) {

		super(data, renderer, color);
	}

	/**
	 * Check for valid value.
	 */
	private boolean isValidValue(int i) {

		IndexedSeries data = (IndexedSeries)super.getData();
		double coord = data.getX(i);

		// Only the x coordinate is checked.
		return !Double.isNaN(coord) && !Double.isInfinite(coord);
	}

	/**
	 * Compute the range of this series.
	 */
    @Override
	public Range computeRange() {

		IndexedSeries data = (IndexedSeries)super.getData();

		if (data.getCount() == 0)
			return null;

		// Compute range of this dataseries, skipping NaN and Infinite values
		double s = Double.NaN;
		double e = Double.NaN;

		// s is the first finite x scanning forward and e is the last scanning backward. For x
		// values NaN, 2, 5, Infinity the range is 2 to 5; if no x is finite, both stay NaN and
		// null is returned.
		for (int i = 0; i < data.getCount(); ++i)
			if (isValidValue(i)) {
				s = data.getX(i);
				break;
			}

		for (int i = data.getCount() - 1; i >= 0; --i)
			if (isValidValue(i)) {
				e = data.getX(i);
				break;
			}

		// Check for Infinite or NaN bounds
		if (Double.isNaN(s) || Double.isInfinite(s) || Double.isNaN(e) || Double.isInfinite(e))
			return null;

		// Check for sort order
		if (s > e) {

			(new IllegalArgumentException("Series '" + data.getName() + "' is not sorted !")).printStackTrace();
			// An unsorted series prints a stack trace but still returns the bounds swapped into
			// order.
			return new Range(e, s);
		}

		return new Range(s, e);
	}

	/**
	 * Find the range in which this series is visible.
	 */
    @Override
	public Range findVisibleRange(Range range) {

		IndexedSeries data = (IndexedSeries)super.getData();
		int index[] = IndexRange.findIndexRange(data, range);

		// An index of -1 at either end means nothing falls in the range.
		if (index[0] == -1 || index[1] == -1)
			return null;

		// Expand by one element on either side
		if (index[0] > 0) --index[0];
		if (index[1] < data.getCount() - 1) ++index[1];

		// The result is the y range of the visible samples, not an x range.
		double min = data.getY(index[0]);
		double max = min;

		for (int i = index[0] + 1; i <= index[1]; ++i) {

			double value = data.getY(i);

			if (value > max)
				max = value;

			if (value < min)
				min = value;
		}

		return new Range(min, max);
	}


    @Override
	public String getKind() {
		return "SERIES";
	}
}
