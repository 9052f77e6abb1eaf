/*
 * Lays out a ChartArea's plots top to bottom from per-plot height ratios, gives every plot the
 * same left and right axis insets, and places the area legend under the last plot. layoutPlots
 * repairs invalid ratios, positions the plots, assigns axis sides and measures the widest axis
 * stacks. resizePlot moves the border between two neighbouring plots and stores the new ratios
 * through distributeHeights, which later layouts read.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

public final class ChartLayout
{
	private ChartArea area;

	public ChartLayout(ChartArea area)
	{
		this.area = area;
	}

	/**
	 * Each ratio is the plot's current height over totalHeight, so 200 out of 600 stores about
	 * 0.333.
	 */
	private void distributeHeights(int totalHeight) {
		for (Iterator iterator = area.getPlots().iterator(); iterator.hasNext(); ) { Plot plot = (Plot)iterator.next();

			plot.getLayout().setRatio((double) plot.getBounds().height / totalHeight);
		}
	}

	/**
	 * plotIndex names the lower plot of the pair, and height is its requested new height; index 0
	 * has no plot above it and is ignored.
	 */
	public final void resizePlot(int plotIndex, int height) {
		if ((plotIndex == 0) || (height < 0)) {
			return;
		}
		plotIndex--;

		Plot upperPlot = area.getPlots().get(plotIndex);
		Plot lowerPlot = area.getPlots().get(plotIndex + 1);

		Rectangle upperBounds = upperPlot.getBounds();
		Rectangle lowerBounds = lowerPlot.getBounds();

		int upperLegendHeight = upperPlot.getLegend().getBounds().height;
		int lowerLegendHeight = lowerPlot.getLegend().getBounds().height;
		// Requests less than the legend height plus 5 snap to the legend height. With a legend of
		// 20, a request of 22 becomes 20.
		int lowerHeight;

		if (height < lowerLegendHeight + 5)
			lowerHeight = lowerLegendHeight;
		else {
			lowerHeight = height;
		}

		// The upper plot absorbs the difference, so their combined height stays the same. Example:
		// upper 300 and lower 200 resized to 150 gives an upper height of 350.
		int upperHeight = upperBounds.height + (lowerBounds.height - lowerHeight);

		if ((upperHeight < upperLegendHeight) || (lowerHeight < lowerLegendHeight)) {
			return;
		}

		upperBounds.setSize(upperBounds.width, upperHeight);
		lowerBounds.setSize(lowerBounds.width, lowerHeight);
		// The lower plot is moved to start right below the upper plot's new bottom edge.
		lowerBounds.setLocation(lowerBounds.x, upperBounds.y + upperBounds.height);

		// The ratios are stored against the area height minus the area legend, the same base
		// layoutPlots uses.
		distributeHeights(area.getBounds().height - area.getLegend().getBounds().height);
	}

	public final void layoutPlots(Graphics2D g)
	{
		Rectangle areaBounds = area.getBounds();

		List plotList = area.getPlots();

		// plotsHeight is the height left for plots after the area legend.
		int areaLegendHeight = area.getLegend().getPreferredHeight(g);

		int plotsHeight = areaBounds.height - areaLegendHeight;

		int areaWidth = areaBounds.width;

		double totalWeight = 0.0D;
		boolean resetWeights = false;

		for (Iterator iterator = area.getPlots().iterator(); iterator.hasNext(); ) {
			Plot plot = (Plot)iterator.next();
			double weight = plot.getLayout().getRatio();

			totalWeight += weight;

			// A negative ratio forces a reset at once; otherwise ratios that add up to less than
			// 0.99 do.
			if (weight < 0.0D) {
				resetWeights = true;
				break;
			}
		}

		if (!resetWeights) {
			resetWeights = totalWeight < 0.99D;
		}

		// invalid weights: the first plot gets twice the height of each other plot
		if (resetWeights)
		{
			int availableHeight = plotsHeight;

			List plots = area.getPlots();

			Rectangle bounds = area.getBounds();
			int width = bounds.width;

			// Example: 600 pixels and 2 plots give a unit of 200. The first plot gets 400 and the
			// second starts at y + 400 with 200.
			int unit = availableHeight / (plots.size() + 1);

			for (int n = 0; n < plots.size(); n++) {
				Plot plot = (Plot)plots.get(n);

				if (n == 0)
					plot.setBounds(bounds.x, bounds.y, width, unit << 1);
				else
					plot.setBounds(bounds.x, bounds.y + unit + unit * n, width, unit);
			}
			distributeHeights(availableHeight);
		}

		for (int n = 0; n < plotList.size(); n++) {
			Plot plot = (Plot)plotList.get(n);
			double weight = plot.getLayout().getRatio();

			if (n == 0) {
				plot.setBounds(areaBounds.x, areaBounds.y, areaWidth, (int)(weight * plotsHeight));
			}
			else {
				Rectangle previous = ((Plot)plotList.get(n - 1)).getBounds();

				int height = (int)(plotsHeight * weight);

				if (n == plotList.size() - 1) {
					// The last plot takes whatever height is left below the previous plot, so
					// rounding in the int casts leaves no gap at the bottom.
					height = plotsHeight - (previous.y + previous.height - areaBounds.y);
				}

				plot.setBounds(areaBounds.x, previous.y + previous.height, areaWidth, height);
			}
		}

		int leftWidth = 0;
		int rightWidth = 0;

		for (Iterator iterator = area.getPlots().iterator(); iterator.hasNext(); ) { Plot plot = (Plot)iterator.next();

			List<PlotSeries> seriesList = plot.getSeries();

			List seriesByIndex = plot.getSeries();

			// visible axes alternate between the right and the left side
			for (int n = 0; n < seriesByIndex.size(); n++) {
				PlotSeries dataSeries = (PlotSeries)seriesByIndex.get(n);
				AxisRenderer axis = dataSeries.getRenderer();

				if (!axis.isVisible()) {
					continue;
				}
				// Sides are chosen by series index, with even indexes on the right. Hidden series
				// still use up an index.
				axis.setSide(n % 2 == 0 ? AxisSide.Right : AxisSide.Left);
			}

			int leftSum = 0;
			int rightSum = 0;

			for (PlotSeries dataSeries : seriesList) {
				AxisRenderer axis = dataSeries.getRenderer();

				CoordinateMapper mapper = dataSeries.getModel().getMapper();

				// A plot with at most one series marks its axis as single.
				axis.setSingleAxis(seriesList.size() <= 1);

				if (axis.isVisible()) {
					if (axis.getSide() == AxisSide.Right) {
						rightSum += axis.getPreferredWidth(g, mapper);
					}
					if (axis.getSide() == AxisSide.Left) {
						leftSum += axis.getPreferredWidth(g, mapper);
					}
				}
				// The widths are taken as the largest per-plot sums, so every plot gets the same
				// insets and the plotting areas line up vertically.
				leftWidth = Math.max(leftWidth, leftSum);
				rightWidth = Math.max(rightWidth, rightSum);
			}
		}

		for (Iterator iterator = area.getPlots().iterator(); iterator.hasNext(); ) { Plot plot = (Plot)iterator.next();

			plot.getLayout().setLeftInset(leftWidth);
			plot.getLayout().setRightInset(rightWidth);
		}

		if (area.getPlots().size() == 0) {
			return;
		}

		Plot lastPlot = area.getPlots().get(area.getPlots().size() - 1);

		Rectangle lastBounds = lastPlot.getBounds();

		Legend legend = area.getLegend();

		// The legend spans the space between the insets, directly under the last plot.
		int legendWidth = lastBounds.width - leftWidth - rightWidth;
		int legendHeight = legend.getPreferredHeight(g);

		int legendX = lastBounds.x + leftWidth;
		int legendY = lastBounds.y + lastBounds.height;

		legend.setBounds(legendX, legendY, legendWidth, legendHeight);
	}
}
