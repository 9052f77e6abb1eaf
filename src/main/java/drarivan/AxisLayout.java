package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Lays out the axes inside a plot.
 *
 */
public final class AxisLayout {

	private Plot plot;

	private double ratio;
	private int leftInset, rightInset;

	/**
	 * Constructor
	 */
	public AxisLayout(Plot plot) {

		// The ratio is only stored and returned here.
		this.ratio = -1;
		this.plot = plot;

		// Insets start at -1. Until they are set, the area starts one pixel left of the plot and
		// is two pixels wider than it.
		this.leftInset = -1;
		this.rightInset = -1;
	}

	/**
	 * Layout all axes.
	 */
	public final void layoutAxes(Graphics2D g, int top, int bottom) {

		Rectangle pb = plot.getBounds();
		// This rectangle is changed in place; Plot draws series into it.
		Rectangle bounds = plot.getTitle().getBounds();
		List 	series 	= plot.getSeries();


		// Assign bounds of arrangement
        int w = pb.width - rightInset - leftInset;
		int h = pb.height - top - bottom;

		bounds.setBounds(pb.x + leftInset, pb.y + top,w,h);

		// Place the visible axes to the left and right of the arrangement
		int left = 0, right = 0;

		for (int i = 0; i < series.size(); ++i) {

					AxisRenderer yAxis = ((PlotSeries)series.get(i)).getRenderer();

					// Axis renderers must also be AxisComponents.
					if (!yAxis.isVisible())
					    continue;

					// Measure the axis
					DataModel model = ((PlotSeries)series.get(i)).getModel();
					CoordinateMapper mapper = model.getMapper();
					int aw = yAxis.getPreferredWidth(g, mapper);
					int ah = pb.height - top - bottom;
					yAxis.getBounds().setSize(aw,ah);

					// Left axes stack outward from the area edge. With the area at x 50 and widths
					// 30 and 20, they go at 20 and then 0.
					if (yAxis.getSide() == AxisSide.Left) {
						int ax = bounds.x - aw - left;
						int ay = bounds.y;
						yAxis.getBounds().setLocation(ax,ay);
						left += aw;
					}

					// Right axes stack outward from the right edge of the area in the same way.
					if (yAxis.getSide() == AxisSide.Right) {
						int ax = bounds.x + bounds.width + right;
						int ay = bounds.y;
						yAxis.getBounds().setLocation(ax,ay);
						right += aw;

				    }
		}

	}

	/**
	 * Returns the ratio.
	 */
	public final double getRatio() {
		return ratio;
	}

	/**
	 * Sets the ratio.
	 */
	public final void setRatio(double ratio) {
		this.ratio = ratio;
	}

	/**
	 * Sets the left inset of the plot bounds.
	 */
	public final void setLeftInset(int leftInset) {
		this.leftInset = leftInset;
	}

	/**
	 * Sets the right inset of the plot bounds.
	 */
	public final void setRightInset(int rightInset) {
		this.rightInset = rightInset;
	}
}
