/*
 * Draws each index whose open, high, low and close are all finite as a high-low wick broken around
 * a body from open to close, two ticks wide, filled for a falling price.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Candlesticks: a high-low wick and an open-close body, outlined when the close is not below the
 * open and filled otherwise.
 */
public final class CandlestickRenderer extends BarRenderer {

	@Override
	protected void draw(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, Series series, int index) {
		ChartStyleType data = (ChartStyleType) series.getData();

		if (!isComplete(data, index))
			return;

		double x = mapper.toScreenX(data.getX(index), bounds);
		double tick = tickLength(mapper, bounds);
		double high = mapper.toScreenY(data.getHigh(index), bounds);
		double low = mapper.toScreenY(data.getLow(index), bounds);
		double open = mapper.toScreenY(data.getOpen(index), bounds);
		double close = mapper.toScreenY(data.getClose(index), bounds);
		// Java2D screen y grows downward, so the smaller value is the body's upper edge whichever
		// way the price moved.
		double top = Math.min(open, close);
		double bottom = Math.max(open, close);

		// The wick is drawn in two pieces, above and below the body, so it never crosses an
		// outlined body.
		g.draw(new Line2D.Double(x, Math.min(high, low), x, top));
		g.draw(new Line2D.Double(x, bottom, x, Math.max(high, low)));

		Rectangle2D body = new Rectangle2D.Double(x - tick, top, 2 * tick, bottom - top);

		// The test uses data values rather than screen ones; the body is outlined in both cases.
		if (data.getClose(index) < data.getOpen(index))
			g.fill(body);
		g.draw(body);
	}

	@Override
	public String getName() {
		return "Candlestick";
	}
}
