/*
 * Draws an indexed series as a polyline and hit-tests it segment by segment. Both methods take
 * their index window from visibleIndexes, map each point to screen pixels through the mapper, and
 * treat non-finite coordinates as gaps. Painting windows by the context's view range, hit-testing
 * by the mapper's x axis.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a series as a polyline through its points; invalid points break the line.
 */
public class LineRenderer extends LineStyle {

	@Override
	public void paint(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, RenderContext context, SeriesItem item) {
		if (!(item.getData() instanceof IndexedSeries))
			return;
		IndexedSeries data = (IndexedSeries) item.getData();
		// A null context gives every index; a null window means an empty series or no index near
		// the range.
		int[] r = visibleIndexes(data, context == null ? null : context.getViewRange());

		if (r == null)
			return;

		Path2D.Double path = new Path2D.Double();
		boolean open = false;

		for (int i = r[0]; i <= r[1]; i++) {
			double sx = mapper.toScreenX(data.getX(i), bounds);
			double sy = mapper.toScreenY(data.getY(i), bounds);

			// A non-finite point ends the current run, so the next valid point starts a new
			// subpath with moveTo rather than bridging the gap.
			if (!Double.isFinite(sx) || !Double.isFinite(sy)) {
				open = false;
			} else if (open) {
				path.lineTo(sx, sy);
			} else {
				path.moveTo(sx, sy);
				open = true;
			}
		}
		g.setColor(item.getColor());
		g.setStroke(item.getStroke());
		g.draw(path);
	}

	/**
	 * True if a segment between two consecutive valid points meets location.
	 */
	@Override
	public boolean hitTest(Rectangle bounds, CoordinateMapper mapper, Labeled series, Rectangle2D location) {
		if (!(series instanceof IndexedSeries))
			return false;
		IndexedSeries data = (IndexedSeries) series;
		int[] r = visibleIndexes(data, mapper.getXAxis());

		if (r == null)
			return false;

		// Starting at NaN means the first point never forms a segment; an invalid point likewise
		// blocks the segments on both its sides.
		double px = Double.NaN, py = Double.NaN;

		for (int i = r[0]; i <= r[1]; i++) {
			double sx = mapper.toScreenX(data.getX(i), bounds);
			double sy = mapper.toScreenY(data.getY(i), bounds);

			if (Double.isFinite(sx) && Double.isFinite(sy) && Double.isFinite(px) && Double.isFinite(py) && location.intersectsLine(px, py, sx, sy))
				return true;
			px = sx;
			py = sy;
		}
		return false;
	}

	@Override
	public String getTypeName() {
		return "LINE";
	}

	@Override
	public String getName() {
		return "Line";
	}
}
