package drarivan;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Displays lines of text as a bulleted list.
 *
 */
@SuppressWarnings("serial")
public final class InfoBar extends ChartComponent {

	/**
	 * Padding and dot size are in pixels.
	 */
	private int padding = 2;
	private int dotSize = 4;
	private String text = null;
	private Font textFont = null;

	/**
	 * Constructor
	 */
	public InfoBar() {

		super();

		this.textFont = new Font("Dialog",Font.PLAIN,12);
	}

	/**
	 * Draw the info bar.
	 */
	public final void drawText(Graphics2D g) {

		// Without text nothing is drawn.
		if (text == null)
			return;

		g.setColor(getForeground());
		g.setFont(textFont);
		int x = getBounds().x + padding;
		int y = getBounds().y;
		int h = 0, w = 0;;

		FontMetrics metrics = g.getFontMetrics(textFont);
		h = metrics.getHeight();

		// Draw all texts with their position depending on the text length

		for (String val : text.split("\n")) {
			w = metrics.stringWidth(val);
			// Entry width is the text plus padding, dot, padding and a trailing padding. A
			// 50-pixel text gives 50 + 2 + 4 + 2 + 2 = 60.
			w += padding + dotSize + padding;
			w += padding;

			// Wraps the same way as legend entries.
			if (x + w >= getBounds().x + getBounds().width) {
				x = getBounds().x + w;
				y += h;
				drawEntry(g, val, getBounds().x, y, h);

			} else {
                drawEntry(g, val, x, y, h);
				x += w;
			}
		}

	}

	private void drawEntry(Graphics2D g, String entry, int x, int y, int h) {

		// A line that would extend past the bottom edge is skipped whole.
		if (y + h > getBounds().y + getBounds().height)
			return;

		g.fillOval(x + padding, y + (h / 2) + (dotSize / 2), dotSize, dotSize);
		g.drawString(entry, x + padding + dotSize + padding, y + h);
	}

	/**
	 * Set the text of the info bar.
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Set the info bar font.
	 */
	public final void setTextFont(Font textFont) {

		// A null font is ignored and the previous font is kept.
		if (textFont != null)
			this.textFont = textFont;
	}
}
