package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The base of everything drawn in a renderer layer of a plot: drawings, reference lines and text.
 */
public abstract class Axis {

	private Color color = Color.BLACK;
	private BasicStroke stroke = new BasicStroke(1f);
	private Font font = new Font("Dialog", Font.PLAIN, 10);

	/**
	 * Constructor
	 */
	protected Axis() {
	}

	/**
	 * Draws the element in the plot area bounds.
	 */
	public abstract void draw(Graphics2D g, CoordinateMapper mapper, Rectangle bounds);

	/**
	 * Returns whether the element meets the given shape, in screen pixels.
	 */
	public abstract boolean hitTest(CoordinateMapper mapper, Rectangle bounds, Rectangle2D shape);

	/**
	 * Returns the pass the element is drawn in.
	 */
	public RenderPass getRenderPass() {
		return RenderPass.FOREGROUND;
	}

	/**
	 * Returns the color.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Returns the stroke.
	 */
	public BasicStroke getStroke() {
		return stroke;
	}

	/**
	 * Sets the stroke.
	 */
	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Returns the font.
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets the font.
	 */
	public void setFont(Font font) {
		this.font = font;
	}
}
