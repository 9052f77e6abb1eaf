package drarivan;

/**
 * The security price chart.
 */
public final class XYChart extends ChartArea {

	private AxisRangeManager axes;
	private Legend legend;

	/**
	 * Creates the chart with one plot.
	 */
	public XYChart() {
		axes = new AxisRangeManager(getPlots());
		legend = new Legend();
	}

	@Override
	public AxisRangeManager getAxisManager() {
		return axes;
	}

	@Override
	public Legend getLegend() {
		return legend;
	}

	/**
	 * Returns "XY", the chart's xml type key.
	 */
	@Override
	public String getTitle() {
		return "XY";
	}
}
