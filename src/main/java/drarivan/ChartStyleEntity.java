package drarivan;

import java.awt.Color;

/**
 * The series item of OHLC data; its visible y range runs from the lows to the highs.
 */
public final class ChartStyleEntity extends Series {

	/**
	 * Creates an empty entity, for the DataXmlCodec registry.
	 */
	public ChartStyleEntity() {
	}

	/**
	 * Creates an entity drawing the data with the given renderer and color.
	 */
	public ChartStyleEntity(ChartStyleType data, LineStyle renderer, Color color) {
		super(data, renderer, color);
	}

	@Override
	public String getKind() {
		return "OHLC";
	}

	/**
	 * Returns min of the lows to max of the highs over the indexes in r, expanded by one index;
	 * non-finite values are ignored. Null if nothing is visible.
	 */
	@Override
	public Range findVisibleRange(Range r) {
		ChartStyleType data = (ChartStyleType) getData();
		int[] index = IndexRange.findIndexRange(data, r);

		if (index[0] == -1 || index[1] == -1)
			return null;
		if (index[0] > 0) --index[0];
		if (index[1] < data.getCount() - 1) ++index[1];

		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;

		for (int i = index[0]; i <= index[1]; i++) {
			double low = data.getLow(i);
			double high = data.getHigh(i);

			if (Double.isFinite(low))
				min = Math.min(min, low);
			if (Double.isFinite(high))
				max = Math.max(max, high);
		}
		if (min > max)
			return null;

		return new Range(min, max);
	}
}
