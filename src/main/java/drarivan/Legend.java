package drarivan;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

/**
 * The x-axis strip of a chart area, under its last plot: ticks and labels, and light vertical
 * grid lines in every plot.
 */
public class Legend extends ChartComponent {

	private final Format labelFormat = new DecimalFormat("0.####");

	/**
	 * Creates a legend with decimal labels.
	 */
	public Legend() {
	}

	/**
	 * Returns the font height plus 6 pixels.
	 */
	public int getPreferredHeight(Graphics2D g) {
		return g.getFontMetrics(getFont()).getHeight() + 6;
	}

	/**
	 * Outlines the strip, then draws the x ticks and labels of the mapper's x range and the grid
	 * lines in each plot area. Without a mapper or x range only the outline is drawn.
	 */
	public void paint(Graphics2D g, CoordinateMapper mapper, List<Plot> plots) {
		draw(g);

		if (mapper == null || mapper.getXAxis() == null)
			return;

		Range range = mapper.getXAxis();
		Rectangle b = getBounds();
		double step = AxisRenderer.tickStep(range.getLength(), b.width / 80);

		if (!(step > 0) || Double.isInfinite(step))
			return;

		Graphics2D g2 = (Graphics2D) g.create();
		Color fg = getForeground();
		Color grid = new Color(fg.getRed(), fg.getGreen(), fg.getBlue(), 40);

		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();

		for (double k = Math.ceil(range.getMin() / step); k * step <= range.getMax(); k++) {
			double v = k * step;
			double sx = mapper.toScreenX(v, b);

			if (!(sx >= b.x && sx <= b.x + b.width))
				continue;
			int x = (int) Math.round(sx);
			String label = labelFormat.format(v);

			g2.setColor(grid);
			for (Plot plot : plots) {
				Rectangle area = plot.getTitle().getBounds();
				int px = (int) Math.round(mapper.toScreenX(v, area));
				g2.drawLine(px, area.y, px, area.y + area.height);
			}
			g2.setColor(fg);
			g2.drawLine(x, b.y, x, b.y + 4);
			g2.drawString(label, x - fm.stringWidth(label) / 2, b.y + 4 + fm.getAscent());
		}
		g2.dispose();
	}

	/**
	 * Takes the legend fill and foreground colors of the style.
	 */
	public void applyStyle(ChartStyle style) {
		setBackground(style.getFillColor("legend"));
		setForeground(style.getLineColor("legend.foreground"));
	}
}
