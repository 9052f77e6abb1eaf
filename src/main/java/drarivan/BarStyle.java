package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The base of the bar-like styles: each visible index is drawn as one bar, whose width is the
 * smallest x gap of the data.
 */
public abstract class BarStyle extends LineStyle {

	private double barWidth = 1.0;

	/**
	 * Measures the bar width, then draws each visible index of a Series with IndexedSeries data.
	 */
	@Override
	public void paint(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, RenderContext context, SeriesItem item) {
		if (!(item instanceof Series) || !(item.getData() instanceof IndexedSeries))
			return;
		IndexedSeries data = (IndexedSeries) item.getData();

		measure(data);
		int[] r = visibleIndexes(data, context == null ? null : context.getViewRange());

		if (r == null)
			return;

		g.setColor(item.getColor());
		g.setStroke(item.getStroke());
		for (int i = r[0]; i <= r[1]; i++)
			draw(g, bounds, mapper, (Series) item, i);
	}

	/**
	 * Draws the bar of one index.
	 */
	protected abstract void draw(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, Series series, int index);

	/**
	 * Sets the bar width to the smallest positive x gap between neighbours, or 1 if there is none.
	 */
	public void measure(IndexedSeries data) {
		double width = Double.POSITIVE_INFINITY;

		for (int i = 1; i < data.getCount(); i++) {
			double d = data.getX(i) - data.getX(i - 1);
			if (d > 0 && d < width)
				width = d;
		}
		barWidth = Double.isInfinite(width) ? 1.0 : width;
	}

	/**
	 * Returns the measured bar width in data units.
	 */
	public double getBarWidth() {
		return barWidth;
	}

	/**
	 * Returns half the bar width.
	 */
	public double getHalfWidth() {
		return barWidth / 2;
	}

	/**
	 * Returns whether x and y of the index are both finite.
	 */
	protected boolean isValidValue(IndexedSeries data, int i) {
		return Double.isFinite(data.getX(i)) && Double.isFinite(data.getY(i));
	}

	/**
	 * Returns the display name of the style.
	 */
	@Override
	public abstract String getName();

	/**
	 * Returns the name in upper case.
	 */
	@Override
	public String getTypeName() {
		return getName().toUpperCase();
	}
}
