/*
 * Draws a series as dots and tests clicks against them, both limited to the index range that
 * visibleIndexes finds within the visible x range. Only IndexedSeries data is handled; other data
 * draws nothing and never hits.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Points style: a small dot at each valid point.
 */
public final class PointRenderer extends LineStyle {

	@Override
	public void paint(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, RenderContext context, SeriesItem item) {
		if (!(item.getData() instanceof IndexedSeries))
			return;
		IndexedSeries data = (IndexedSeries) item.getData();
		// A null range means no point falls in view, so nothing is drawn.
		int[] r = visibleIndexes(data, context == null ? null : context.getViewRange());

		if (r == null)
			return;

		g.setColor(item.getColor());
		g.setStroke(item.getStroke());
		for (int i = r[0]; i <= r[1]; i++) {
			double sx = mapper.toScreenX(data.getX(i), bounds);
			double sy = mapper.toScreenY(data.getY(i), bounds);

			// Points that map to non-finite screen coordinates are skipped; the 5 x 5 dot starts 2
			// pixels left of and above the point so that it is centred on it.
			if (Double.isFinite(sx) && Double.isFinite(sy))
				g.fillOval((int) sx - 2, (int) sy - 2, 5, 5);
		}
	}

	/**
	 * True if the 5 x 5 box of any valid point meets location.
	 */
	@Override
	public boolean hitTest(Rectangle bounds, CoordinateMapper mapper, Labeled series, Rectangle2D location) {
		if (!(series instanceof IndexedSeries))
			return false;
		IndexedSeries data = (IndexedSeries) series;
		// Uses the mapper's x axis where paint uses the context's view range.
		int[] r = visibleIndexes(data, mapper.getXAxis());

		if (r == null)
			return false;

		for (int i = r[0]; i <= r[1]; i++) {
			double sx = mapper.toScreenX(data.getX(i), bounds);
			double sy = mapper.toScreenY(data.getY(i), bounds);

			// Uses the same 5 x 5 box as the dot painted in paint.
			if (Double.isFinite(sx) && Double.isFinite(sy) && location.intersects((int) sx - 2, (int) sy - 2, 5, 5))
				return true;
		}
		return false;
	}

	@Override
	public String getTypeName() {
		return "POINTS";
	}

	@Override
	public String getName() {
		return "Points";
	}
}
