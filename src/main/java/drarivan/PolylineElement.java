package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Defines a polyline.
 *
 */
@SuppressWarnings("serial")
public abstract class PolylineElement extends ChartElement {

	protected PolylineElement(String type, String name) {

		super(type, name);
	}

	/**
	 * Calculates the points of the element.
	 */
	@Override
	public final void calculatePoints(IndexedSeries s, double x1, double y1, double x2, double y2) {

		// Only handles 0 and 1 are set, so the list must already hold at least two handles.
		setPoint(s, 0, x1, y1);
		setPoint(s, 1, x2, y2);
	}

	/**
	 * Sets the location of the point at the given index.
	 */
	public void setPoint(IndexedSeries data, int i, double x, double y) {

		// The handle at i has to exist; this method moves a handle but never adds one.
		DragHandle pt = getPoints().getHandle(i);
		pt.setLocation(x, y);
	}

	/**
	 * Determine whether a segment of the polyline intersects the given shape.
	 */
	private boolean segmentIntersects(CoordinateMapper layout,Rectangle bounds, Rectangle2D shape, int i1, int i2) {

		// Fetch points and scale
		DragHandle pt1 = getPoints().getHandle(i1);
		DragHandle pt2 = getPoints().getHandle(i2);

		// Intersection is tested in screen coordinates, after mapping both handles through the
		// layout.
		return shape.intersectsLine(pt1.screenX(layout, bounds), pt1.screenY(layout, bounds), pt2.screenX(layout, bounds), pt2.screenY(layout, bounds));
	}

	/**
	 * Draw a specified line of a polyline.
	 */
	private void drawSegment(Graphics2D g, CoordinateMapper layout, Rectangle bounds, int i1, int i2) {

		// Fetch points and scale
		DragHandle p1 = getPoints().getHandle(i1);
		DragHandle p2 = getPoints().getHandle(i2);

		g.drawLine(p1.screenX(layout, bounds), p1.screenY(layout, bounds), p2.screenX(layout, bounds), p2.screenY(layout, bounds));
	}

	/**
	 * Checks whether the polyline intersects the given shape.
	 */
	public final boolean intersectsPolyline(CoordinateMapper layout,Rectangle bounds, Rectangle2D shape, boolean poly) {

		// Segments join consecutive points; index 0 has no predecessor and is skipped.
		HandleList points = getPoints();

		// Check intersection with the individual segments of the polyline
		for (int i = 0; i < points.size(); ++i)
			if (i != 0 && segmentIntersects(layout,bounds, shape, i - 1, i))
				return true;

		// Check intersection with last segment
		if (poly && points.size() > 2) {
			// The closing segment is added only for polygons with more than two points. With two
			// points it would repeat the only segment.
			if (segmentIntersects(layout,bounds, shape, 0, points.size() - 1)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Draw the polyline or the polygon.
	 */
	public final void drawPolyline(Graphics2D g, CoordinateMapper layout,Rectangle bounds, boolean poly) {


		// Same segment order as intersectsPolyline, so drawing and hit testing cover the same
		// lines.
		HandleList points = getPoints();

		// Draw individual segments of the polyline
		for (int i = 0; i < points.size(); ++i)
			if (i != 0)
				drawSegment(g, layout, bounds, i - 1, i);

		// Draw last segment for polygons
		if (poly && points.size() > 2)
			drawSegment(g, layout, bounds, 0, points.size() - 1);
	}

	public abstract int getMaxPoints();
}
