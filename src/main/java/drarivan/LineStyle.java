package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The base of the series renderers (price styles).
 */
public abstract class LineStyle {

	/**
	 * Draws the item's data in its color and stroke. Only the indexes inside the context's view
	 * range, widened by one, are drawn; all of them if context is null.
	 */
	public abstract void paint(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, RenderContext context, SeriesItem item);

	/**
	 * Returns whether the drawn series meets location, in screen pixels.
	 */
	public abstract boolean hitTest(Rectangle bounds, CoordinateMapper mapper, Labeled series, Rectangle2D location);

	/**
	 * Returns the registry key, also written as the xml "style" attribute.
	 */
	public abstract String getTypeName();

	/**
	 * Returns the display name.
	 */
	public String getName() {
		return getTypeName();
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Returns {first, last} of the indexes to draw for the x range: those inside it, widened by
	 * one index on each side, or all indexes when range is null. Null if there are none.
	 */
	protected static int[] visibleIndexes(IndexedSeries data, Range range) {
		int count = data.getCount();

		if (count == 0)
			return null;
		if (range == null)
			return new int[] { 0, count - 1 };

		int first = Math.max(0, IndexRange.firstAtOrAbove(data, range.getMin()) - 1);
		int last = Math.min(count - 1, IndexRange.lastAtOrBelow(data, range.getMax()) + 1);

		return first <= last ? new int[] { first, last } : null;
	}
}
