package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A text label placed at a data point.
 */
@SuppressWarnings("serial")
public final class TextAnnotation extends ChartElement {

	/**
	 * Constructor
	 */
	public TextAnnotation() {
		super("Text", "Text");
	}

	/**
	 * Sets the text, kept as the "Text" property so that chart files carry it.
	 */
	public void setText(String text) {
		setProperty("Text", new Parameter(ParamType.STRING, "Text", text));
	}

	/**
	 * Places the text at (x1, y1); the other arguments are not used.
	 */
	@Override
	public void calculatePoints(IndexedSeries data, double x1, double y1, double x2, double y2) {
		getPoint(0).setHandlePosition(x1, y1);
	}

	@Override
	public void draw(Graphics2D g, CoordinateMapper mapper, Rectangle bounds) {
		g.setFont(getFont());
		g.setColor(getColor());
		g.drawString((String) getPropertyOrDefault("Text", ""), getPoint(0).screenX(mapper, bounds) + 3, getPoint(0).screenY(mapper, bounds) - 3);
		drawHighlight(g, mapper, bounds);
	}

	@Override
	public boolean hitTest(CoordinateMapper mapper, Rectangle bounds, Rectangle2D shape) {
		Rectangle2D r = getFont().getStringBounds((String) getPropertyOrDefault("Text", ""), new FontRenderContext(null, true, true));
		r.setRect(getPoint(0).screenX(mapper, bounds) + 3 + r.getX(), getPoint(0).screenY(mapper, bounds) - 3 + r.getY(), r.getWidth(), r.getHeight());
		return shape.intersects(r);
	}
}
