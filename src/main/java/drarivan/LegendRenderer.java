package drarivan;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Renders the legend.
 *
 */
@SuppressWarnings("serial")
public final class LegendRenderer extends ChartComponent {

	private  int padding = 3;
	private  int swatchSize = 4;
	/**
	 * Black border at alpha 100 of 255.
	 */
	private  Color borderColor = new Color(0,0,0,100);

	/**
	 * Constructor
	 */
	public LegendRenderer() {

         super();
    }

	/**
	 * Paints the various elements of the legend entry.
	 */
	public final void drawLegendEntry(Graphics2D g, String label, int h, Color color, int x, int y) {

		// Paint color swatch
		g.setColor(color);
		// The swatch top sits at the vertical middle of the row.
		g.fillRect(x + padding, y + (h / 2), swatchSize, swatchSize);

		// Paint swatch border
		g.setColor(borderColor);
		g.drawRect(x + padding, y + (h / 2), swatchSize, swatchSize);

		// Paint label
		g.setColor(getForeground());
		g.setFont(getFont());
		g.drawString(label == null ? "" : label, x + padding + swatchSize + padding, y + h);
	}

	/**
	 * Measure the length of the given legend entry.
	 */
	public final int measureEntry(Graphics2D g, String label) {

		FontMetrics fm = g.getFontMetrics(getFont());
		// Width is 3 + 4 + 3 + text + 3 pixels, so a 40-pixel label gives 53. Appending ""
		// measures a null label as the text "null".
		return padding + swatchSize + padding + fm.stringWidth(label + "") + padding;
	}

	/**
	 * Sets the colour of the swatch borders; null is ignored.
	 */
	public final void setBorderColor(Color color) {
		if (color != null) {
			borderColor = color;
		}
	}
}
