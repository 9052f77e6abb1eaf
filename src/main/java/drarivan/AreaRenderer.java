/*
 * Fills each run of finite points of an IndexedSeries down to a baseline at data y = 0, in a
 * translucent series color, then lets the inherited line painting draw over it.
 */
package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;

/**
 * Area style: each run of valid points is filled down to the zero line, then drawn as a line.
 */
public final class AreaRenderer extends LineRenderer {

	@Override
	public void paint(Graphics2D g, Rectangle bounds, CoordinateMapper mapper, RenderContext context, SeriesItem item) {
		if (!(item.getData() instanceof IndexedSeries))
			return;
		IndexedSeries data = (IndexedSeries) item.getData();
		int[] r = visibleIndexes(data, context == null ? null : context.getViewRange());

		if (r == null)
			return;

		double zero = mapper.toScreenY(0, bounds);
		// Clamping keeps the fill inside the plot: a zero above the view gives the top edge, one
		// below it the bottom edge, and a NaN zero the bottom edge.
		double base = Double.isNaN(zero) ? bounds.getMaxY() : Math.min(Math.max(zero, bounds.getMinY()), bounds.getMaxY());
		Path2D.Double area = new Path2D.Double();
		double lastX = Double.NaN;

		for (int i = r[0]; i <= r[1]; i++) {
			double sx = mapper.toScreenX(data.getX(i), bounds);
			double sy = mapper.toScreenY(data.getY(i), bounds);

			// A non-finite point ends the current run, which is closed down to the base under the
			// last valid x, so data gaps leave gaps in the fill.
			if (!Double.isFinite(sx) || !Double.isFinite(sy)) {
				if (!Double.isNaN(lastX)) {
					area.lineTo(lastX, base);
					area.closePath();
				}
				lastX = Double.NaN;
				continue;
			}
			// A run starts at the base under its first point, so the fill rises vertically at its
			// left edge.
			if (Double.isNaN(lastX)) {
				area.moveTo(sx, base);
			}
			area.lineTo(sx, sy);
			lastX = sx;
		}
		if (!Double.isNaN(lastX)) {
			area.lineTo(lastX, base);
			area.closePath();
		}

		Color c = item.getColor();
		// Alpha 60 of 255 keeps the fill translucent, and the line drawn by super.paint afterwards
		// stays on top.
		g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 60));
		g.fill(area);
		super.paint(g, bounds, mapper, context, item);
	}

	@Override
	public String getTypeName() {
		return "AREA";
	}

	@Override
	public String getName() {
		return "Area";
	}
}
