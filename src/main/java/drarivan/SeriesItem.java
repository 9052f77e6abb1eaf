package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Identifies an item of a dataset row.
 *
 */
public abstract class SeriesItem {

	private Labeled data;
	/**
	 * Null until set; SeriesGroup.addItem then assigns a palette color.
	 */
	private Color color;

	private BasicStroke stroke;
    private LineStyle renderer;

	/**
	 * Default Constructor
	 */
	public SeriesItem(){
        // Every item starts with a 1-pixel stroke, including items built by the three-argument
        // constructor through this().
        stroke = new BasicStroke(1.0f);
    }

	/**
	 * Constructor
	 */
	public SeriesItem(Labeled data, LineStyle renderer, Color color) {
		this();
		this.color = color;
		this.data = data;
		this.renderer = renderer;
	}

	/**
	 * Returns the dataset item.
	 */
	public final Labeled getData() {
		return data;
	}

	/**
	 * Returns the item line color.
	 */
	public final Color getColor() {
		return color;
	}

	/**
	 * Returns the item line stroke.
	 */
	public final BasicStroke getStroke() {
		return stroke;
	}

	/**
	 * Returns the item line renderer.
	 */
	public final LineStyle getRenderer() {
		return renderer;
	}

	/**
	 * Sets the dataset item.
	 */
	public final void setData(Labeled data) {
		this.data = data;
	}

	/**
	 * Sets the item line stroke.
	 */
	public final void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	/**
	 * Sets the item line color.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Sets the item line renderer.
	 */
	public final void setRenderer(LineStyle renderer) {
		this.renderer = renderer;
	}

	/**
	 * Returns a string that identifies the item type.
	 */
	public abstract String getKind();

	/**
	 * Compute the absolute range of this dataseries.
	 */
	public abstract Range computeRange();

	/**
	 * Compute the range of this dataseries visible in the specified range.
	 */
	public abstract Range findVisibleRange(Range r);
}
