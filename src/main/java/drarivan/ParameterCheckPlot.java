/*
 * Charts how the expanding-window mean and standard deviation settle as the sample grows, and
 * tables the full sample against its two halves. analyze stores the data and name, then calls
 * updatePlot, which rebuilds the chart view and writes the table from those two fields.
 */
package drarivan;

import java.util.Arrays;

/** Checks whether mean and standard deviation are stable over the sample */
public final class ParameterCheckPlot extends BasePanel implements Analyzer {

	/**
	 * Starts empty, so updatePlot called before analyze takes the n <= 1 branch.
	 */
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
		int n = data.length;
		if (n <= 1) {
			// One value or none has no sample standard deviation, so an empty chart is shown and
			// the method returns before anything is written to the table.
			getChart().setView(new MathChart());
			return;
		}

		// Expanding-window mean and sample standard deviation for t = 2..n (Welford's update).
		double[] t = new double[n - 1];
		double[] means = new double[n - 1];
		double[] sds = new double[n - 1];
		double m = data[0];
		double s = 0d;
		// Example for data {2, 4, 6}: i = 1 gives m = 3, s = 2, sd = √2; i = 2 gives m = 4, s = 8,
		// sd = √(8/2) = 2, matching the full-sample value.
		for (int i = 1; i < n; i++) {
			double d = data[i] - m;
			m += d / (i + 1);
			s += d * (data[i] - m);
			t[i - 1] = i + 1;
			means[i - 1] = m;
			sds[i - 1] = Math.sqrt(s / i);
		}

		double mean = NumberFormatter.mean(data);
		double sd = NumberFormatter.standardDeviation(data);

		MathChart chart = new MathChart();
		// Model 0 holds the recursive mean, with a bound at the full-sample mean on its range
		// axis; model 1 does the same for the standard deviation.
		DataXmlCodec.addDataModel(chart, 0,
			new SeriesItem[] { new Series(new DataSeries(name + " Recursive Mean", t, means), new LineRenderer(), null) },
			new Axis[] { new AxisBound(mean, AxisKind.RANGE) });
		DataXmlCodec.addDataModel(chart, 1,
			new SeriesItem[] { new Series(new DataSeries(name + " Recursive Standard Deviation", t, sds), new LineRenderer(), null) },
			new Axis[] { new AxisBound(sd, AxisKind.RANGE) });
		getChart().setView(chart);

		// Integer division puts the extra value of an odd count in the second half: n = 5 gives
		// two values and three.
		double[] first = Arrays.copyOfRange(data, 0, n / 2);
		double[] second = Arrays.copyOfRange(data, n / 2, n);
		OutputTable output = getTable();
		output.addText(name + " - Parameter Check");
		output.addTable(new Object[][] {
			{ "Parameter", "Full Sample", "First Half", "Second Half" },
			{ "Mean", mean, NumberFormatter.mean(first), NumberFormatter.mean(second) },
			{ "Standard Deviation", sd, NumberFormatter.standardDeviation(first), NumberFormatter.standardDeviation(second) }
		}, true);
		output.finish();
	}

	/** Returns "Parameter Check". */
	@Override
	public final String getTitle() {
		return "Parameter Check";
	}
}
