/*
 * Plots each value against its 1-based observation number as a line, with horizontal range bounds
 * at the mean and at the mean plus and minus two standard deviations. It also writes a table of
 * summary statistics. analyze stores the name and data in fields that updatePlot then reads.
 */
package drarivan;

/** Plots the data against the observation number, with its order statistics */
public final class DataStatisticsPlot extends BasePanel implements Analyzer {

	private double[] data = new double[0];
	private String name;

	/** Stores the data and redraws. */
	@Override
	public final void analyze(String name, double[] data) {
		this.data = data;
		this.name = name;
		updatePlot();
	}

	/** Refreshes the chart and the table. */
	public final void updatePlot() {
		// With zero or one value the chart is replaced by an empty one and nothing is written to
		// the table.
		if (data.length <= 1) {
			getChart().setView(new MathChart());
			return;
		}

		double mean = NumberFormatter.mean(data);
		double sd = NumberFormatter.standardDeviation(data);
		// Three values get x = 1, 2, 3, already ascending, so DataSeries keeps the input order.
		double[] x = new double[data.length];
		for (int i = 0; i < x.length; i++)
			x[i] = i + 1;

		MathChart chart = new MathChart();
		SeriesItem[] items = new SeriesItem[] {
			new Series(new DataSeries(name, x, data), new LineRenderer(), null)
		};
		// A mean of 10 and a standard deviation of 2 give lines at 10, 14 and 6.
		Axis[] bounds = new Axis[] {
			new AxisBound(mean, AxisKind.RANGE),
			new AxisBound(mean + 2d * sd, AxisKind.RANGE),
			new AxisBound(mean - 2d * sd, AxisKind.RANGE)
		};
		DataXmlCodec.addDataModel(chart, 0, items, bounds);
		getChart().setView(chart);

		double q1 = NumberFormatter.quantile(data, 0.25);
		double q3 = NumberFormatter.quantile(data, 0.75);
		OutputTable output = getTable();
		output.addText(name + " - Data Statistics");
		// The interquartile range reuses q1 and q3 from the table, so 3 and 7 give 4.
		output.addTable(new Object[][] {
			{ "Statistic", "Value" },
			{ "Observations", data.length },
			{ "Mean", mean },
			{ "Standard Deviation", sd },
			{ "Minimum", NumberFormatter.min(data) },
			{ "First Quartile", q1 },
			{ "Median", NumberFormatter.quantile(data, 0.5) },
			{ "Third Quartile", q3 },
			{ "Maximum", NumberFormatter.max(data) },
			{ "Interquartile Range", q3 - q1 }
		}, true);
		output.finish();
	}

	/** Returns "Data Statistics". */
	@Override
	public final String getTitle() {
		return "Data Statistics";
	}
}
