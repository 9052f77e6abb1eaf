package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fills the background of a chart area.
 */
public final class BackgroundPainter {

	private Color color = Color.WHITE;

	/**
	 * Fills the bounds with the background color.
	 */
	public void paint(Graphics2D g, Rectangle bounds) {
		g.setColor(color);
		g.fill(bounds);
	}

	/**
	 * Takes the style's "background" fill color, if it has one.
	 */
	public void applyStyle(ChartStyle style) {
		Color c = style.getFillColor("background");

		if (c != null)
			color = c;
	}
}
