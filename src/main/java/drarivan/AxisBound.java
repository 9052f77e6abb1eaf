package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A dashed reference line across the plot area: vertical at x = value for DOMAIN, horizontal at
 * y = value for RANGE.
 */
public final class AxisBound extends Axis {

	private final double value;
	private final AxisKind kind;

	/**
	 * Creates a gray dashed line at the given value of the given axis.
	 */
	public AxisBound(double value, AxisKind kind) {
		this.value = value;
		this.kind = kind;
		setColor(Color.GRAY);
		setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 4f }, 0f));
	}

	private Line2D screenLine(CoordinateMapper mapper, Rectangle bounds) {
		if (kind == AxisKind.DOMAIN) {
			double x = mapper.toScreenX(value, bounds);
			return new Line2D.Double(x, bounds.getMinY(), x, bounds.getMaxY());
		}
		double y = mapper.toScreenY(value, bounds);
		return new Line2D.Double(bounds.getMinX(), y, bounds.getMaxX(), y);
	}

	@Override
	public void draw(Graphics2D g, CoordinateMapper mapper, Rectangle bounds) {
		g.setColor(getColor());
		g.setStroke(getStroke());
		g.draw(screenLine(mapper, bounds));
	}

	@Override
	public boolean hitTest(CoordinateMapper mapper, Rectangle bounds, Rectangle2D shape) {
		return shape.intersectsLine(screenLine(mapper, bounds));
	}

	/**
	 * Reference lines are drawn behind the series.
	 */
	@Override
	public RenderPass getRenderPass() {
		return RenderPass.BACKGROUND;
	}
}
