package drarivan;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 * The y-axis of one data model: an axis line beside the plot area with ticks and labels, and
 * grid lines across the area when it is the plot's only axis.
 */
public final class AxisRenderer extends ChartComponent {

	private final DecimalFormat format = new DecimalFormat("0.####");
	private AxisSide side = AxisSide.Right;
	private boolean singleAxis = false;

	/**
	 * Creates an axis on the right side.
	 */
	public AxisRenderer() {
	}

	/**
	 * Returns the side of the plot area the axis is on.
	 */
	public AxisSide getSide() {
		return side;
	}

	/**
	 * Sets the side of the plot area the axis is on.
	 */
	public void setSide(AxisSide side) {
		this.side = side;
	}

	/**
	 * When true, draw also draws horizontal grid lines across the plot area.
	 */
	public void setSingleAxis(boolean single) {
		this.singleAxis = single;
	}

	/**
	 * Returns the widest tick label plus 8 pixels, or 8 without a y range.
	 */
	public int getPreferredWidth(Graphics2D g, CoordinateMapper mapper) {
		Range range = mapper.getYAxis();

		if (range == null)
			return 8;

		int height = getBounds().height > 0 ? getBounds().height : 400;
		double step = tickStep(range.getLength(), height / 40);
		FontMetrics fm = g.getFontMetrics(getFont());
		int width = 0;

		if (step > 0 && !Double.isInfinite(step)) {
			for (double k = Math.ceil(range.getMin() / step); k * step <= range.getMax(); k++)
				width = Math.max(width, fm.stringWidth(format.format(k * step)));
		}
		return width + 8;
	}

	/**
	 * Draws the axis line next to the plot area, 4-pixel ticks and their labels; with a single
	 * axis also light grid lines across the plot area.
	 */
	public void draw(Graphics2D g, CoordinateMapper mapper, Rectangle plotArea) {
		Range range = mapper.getYAxis();

		if (range == null)
			return;

		Graphics2D g2 = (Graphics2D) g.create();
		Rectangle b = getBounds();
		int x = side == AxisSide.Left ? b.x + b.width : b.x;
		Color fg = getForeground();
		Color grid = new Color(fg.getRed(), fg.getGreen(), fg.getBlue(), 40);

		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(fg);
		g2.drawLine(x, plotArea.y, x, plotArea.y + plotArea.height);

		double step = tickStep(range.getLength(), plotArea.height / 40);

		if (step > 0 && !Double.isInfinite(step)) {
			for (double k = Math.ceil(range.getMin() / step); k * step <= range.getMax(); k++) {
				double v = k * step;
				double sy = mapper.toScreenY(v, plotArea);

				if (!(sy >= plotArea.y && sy <= plotArea.y + plotArea.height))
					continue;
				int y = (int) Math.round(sy);
				String label = format.format(v);

				if (singleAxis) {
					g2.setColor(grid);
					g2.drawLine(plotArea.x, y, plotArea.x + plotArea.width, y);
					g2.setColor(fg);
				}
				if (side == AxisSide.Left) {
					g2.drawLine(x - 4, y, x, y);
					g2.drawString(label, x - 6 - fm.stringWidth(label), y + fm.getAscent() / 2);
				} else {
					g2.drawLine(x, y, x + 4, y);
					g2.drawString(label, x + 6, y + fm.getAscent() / 2);
				}
			}
		}
		g2.dispose();
	}

	/**
	 * Takes the axis color of the style.
	 */
	public void applyStyle(ChartStyle style) {
		setForeground(style.getLineColor("axis"));
	}

	/**
	 * Returns the smallest of 1, 2, 5 or 10 times a power of ten that is at least
	 * length / maxTicks.
	 */
	public static double tickStep(double length, int maxTicks) {
		double raw = length / Math.max(1, maxTicks);
		double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));

		for (double m : new double[] { 1, 2, 5 }) {
			if (m * magnitude >= raw)
				return m * magnitude;
		}
		return 10 * magnitude;
	}
}
