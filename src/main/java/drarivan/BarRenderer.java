package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * OHLC bars: a high-low line with a left tick at the open and a right tick at the close.
 */
public class BarRenderer extends BarStyle {

	/**
	 * Returns whether open, high, low and close of the index are all finite.
	 */
	static boolean isComplete(ChartStyleType data, int i) {
		return Double.isFinite(data.getOpen(i)) && Double.isFinite(data.getHigh(i)) && Double.isFinite(data.getLow(i)) && Double.isFinite(data.getClose(i));
	}

	/**
	 * Returns the tick length in pixels: 80% of half a bar, at least 1.
	 */
	protected final double tickLength(CoordinateMapper mapper, Rectangle bounds) {
		return Math.max(1, 0.8 * mapper.getScreenLength(getHalfWidth(), bounds));
	}

	@Override
	protected void draw(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, Series series, int index) {
		ChartStyleType data = (ChartStyleType) series.getData();

		if (!isComplete(data, index))
			return;

		double x = mapper.toScreenX(data.getX(index), bounds);
		double tick = tickLength(mapper, bounds);
		double open = mapper.toScreenY(data.getOpen(index), bounds);
		double close = mapper.toScreenY(data.getClose(index), bounds);

		g.draw(new Line2D.Double(x, mapper.toScreenY(data.getHigh(index), bounds), x, mapper.toScreenY(data.getLow(index), bounds)));
		g.draw(new Line2D.Double(x - tick, open, x, open));
		g.draw(new Line2D.Double(x, close, x + tick, close));
	}

	/**
	 * True if the bar nearest to the x of location, tick wide on each side from high to low,
	 * meets location.
	 */
	@Override
	public boolean hitTest(Rectangle bounds, CoordinateMapper mapper, Labeled series, Rectangle2D location) {
		if (!(series instanceof ChartStyleType))
			return false;
		ChartStyleType data = (ChartStyleType) series;
		int i = SeriesUtil.findIndex(data, mapper.toDataX(location.getCenterX(), bounds));

		if (i == -1)
			return false;

		double x = mapper.toScreenX(data.getX(i), bounds);
		double tick = tickLength(mapper, bounds);
		double high = mapper.toScreenY(data.getHigh(i), bounds);
		double low = mapper.toScreenY(data.getLow(i), bounds);

		return location.intersects(x - tick, Math.min(high, low), 2 * tick, Math.max(1, Math.abs(low - high)));
	}

	@Override
	public String getName() {
		return "OHLC Bars";
	}
}
