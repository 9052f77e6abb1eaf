package drarivan;

import java.awt.Color;

/**
 * A series whose items span intervals.
 *
 */
public class IntervalSeries extends Series {

	/**
	 * Default Constructor
	 */
	public IntervalSeries() {
	}

	/**
	 * Constructor
	 */
	public IntervalSeries(RangeSeries data, LineStyle renderer, Color color) {

		// The color argument is not passed on, so SeriesGroup.addItem assigns a palette color.
		super(data, renderer, null);
	}

	/**
	 * Computes the range.
	 */
    @Override
	public final Range computeRange() {

		RangeSeries data = (RangeSeries)super.getData();

		if (data.getCount() == 0)
			return null;

		// Compute range of this dataseries
		double s = data.getFirstX(0);
		// The range runs from the first interval's start to the last interval's end, so the data
		// must be in sorted order.
		double e = data.getLastX(data.getCount() - 1);

		// Make sure the dataseries is sorted
		if (s > e) {

			(new IllegalArgumentException("Series '" + data.getName() + "' is not sorted !")).printStackTrace();
			// An unsorted series only prints a stack trace and yields no range.
			return null;
		}

		return new Range(s, e);
	}

	/**
	 * Returns the kind of dataset.
	 */
    @Override
	public final String getKind() {
		return "INTERVAL-SERIES";
	}
}
