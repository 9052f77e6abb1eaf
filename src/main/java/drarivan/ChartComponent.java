/*
 * Base for chart parts that holds a font, colors, bounds and a visibility flag, and outlines its
 * bounds in the foreground color. The setters ignore null, so these fields never become null
 * through them.
 */
package drarivan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class ChartComponent  {
	private Font font = new Font("SansSerif", Font.BOLD, 9);
	private Color background = new Color(240, 240, 240, 255);
	private Color foreground = new Color(115, 115, 145, 255);


	private Rectangle bounds = new Rectangle();
	private boolean visible = true;

	public final void setBackground(Color color) {
		if (color == null) {
			return;
		}
		background = color;
	}

	public final void setForeground(Color color) {
		if (color == null) {
			return;
		}
		foreground = color;
	}

	public final void setFont(Font font) {
		if (font == null) {
			return;
		}
		this.font = font;
	}

	public final void setBounds(int x, int y, int width, int height)
	{
		bounds.setBounds(x, y, width, height);
	}

	public final Color getForeground() {
		return foreground;
	}

	public final Color getBackground() {
		return background;
	}

	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Returns the live Rectangle, so a caller that changes it moves or resizes the component.
	 */
	public final Rectangle getBounds() {
		return bounds;
	}

	public final Font getFont() {
		return font;
	}

	/**
	 * drawRect covers width + 1 by height + 1 pixels from the bounds origin. Subclasses can
	 * override this to draw their content.
	 */
	public void draw(Graphics2D g)
	{
		if (foreground == null) {
			return;
		}

		g.setColor(foreground);
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}
}
