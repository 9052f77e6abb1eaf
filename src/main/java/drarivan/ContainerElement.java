package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A chart element that holds a set of data points.
 *
 */
@SuppressWarnings("serial")
public class ContainerElement extends ChartElement {

	/**
	 * Constructor
	 */
	public ContainerElement() {
		// Type and name are both "DataContainer".
		super("DataContainer", "DataContainer");
	}

	/**
	 * Draw the container of the element.
	 */
	@Override
	public final void draw(Graphics2D g, CoordinateMapper layout, Rectangle bounds) {

		g.setPaint(super.getColor());
		g.setStroke(super.getStroke());

		// Mark every point except the first that lies inside the bounds
		HandleList points = super.getPoints();

		// The first point is never marked.
		for (int i = 0; i < points.size(); ++i) {
			if (i == 0)
				continue;

			DragHandle pt = points.getHandle(i);

			// Points outside the bounds are not marked.
			if (bounds.contains(pt.screenX(layout, bounds), pt.screenY(layout, bounds))) {
				// A zero-length line marks the single point with the current stroke.
				g.drawLine(pt.screenX(layout, bounds), pt.screenY(layout, bounds), pt.screenX(layout, bounds), pt.screenY(layout, bounds));
			}

		}
	}

	/**
	 * Adds a new point to the container.
	 */
	public final void addPoint(double x, double y) {

		// addPoint is the only way this class changes its points; calculatePoints, translate and
		// setPointLocation do nothing here.
		super.getPoints().addHandle(x, y);
	}

	/**
	 * Returns whether any point of the container intersects the given shape.
	 */
	@Override
	public final boolean hitTest(CoordinateMapper layout,Rectangle bounds, Rectangle2D shape) {

		// The container is hit if any single point is hit.
		return super.getPoints().intersectsAny(layout, bounds, shape);
	}

	/**
	 * Calculates the points of the element.
	 */
	@Override
	public final void calculatePoints(IndexedSeries data, double x1, double y1, double x2, double y2) {
	}

	/**
	 * Moves all points of the user element by the given offsets.
	 */
	@Override
	public final void translate(IndexedSeries data, double xd, double yd) {
	}

	@Override
	public final void setPointLocation(DragHandle pt, IndexedSeries data, double x, double y) {
	}

	/**
	 * Returns the type of the element.
	 */
	@Override
	public final String getType() {
		return "DataContainer";
	}
}
