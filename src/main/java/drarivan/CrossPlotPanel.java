/*
 * Shows a scatter plot of two series with a polynomial least-squares fit, a kernel regression
 * curve and a statistics table. update stores the series and connects the three option parameters
 * to a RefreshListener, which calls refresh when one of them changes. refresh rebuilds the chart
 * from the stored arrays and the current parameter values, then appends its results to the output
 * table.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Color;

public final class CrossPlotPanel extends BasePanel implements DataListener {

	private RefreshListener listener = new RefreshListener(this);
	
	/**
	 * Holds a Long, so refresh reads it through Number; an order of 0 or below draws no OLS curve.
	 */
	private Parameter orderField = new Parameter(ParamType.INTEGER, "OLS Regression: Order", 2L);

	/**
	 * Multiplies the regression's default bandwidth; a factor of 0 or below draws no kernel curve.
	 */
	private Parameter bandwidthField = new Parameter(ParamType.DOUBLE, "Nadaraya-Watson Regression: Bandwidth Adjustment Factor", 1.0);
	
	private Parameter kernelField = new Parameter(ParamType.OPTIONS, "Nadaraya-Watson Regression: Kernel", null);
	
	private ParameterPanel optionsPanel = new ParameterPanel(false, new Parameter[] { orderField, kernelField, bandwidthField });
	
	/**
	 * Empty until update runs, so a refresh before then shows only an empty chart.
	 */
	private double[] x = new double[0];
	
	private double[] y = new double[0];
	
	private String xName;
	
	private String yName;

	public CrossPlotPanel() {
		super.add(optionsPanel, BorderLayout.NORTH);
	}
	
	@Override
	public final void update(String xName, String yName, double[] x, double[] y) {
		this.xName = xName;
		this.yName = yName;
		this.x = x;
		this.y = y;
		// The kernel choice is reset to the first distribution on every update.
		this.kernelField.setOptions(Options.getDistributionOptions());
		this.kernelField.setValue(this.kernelField.getOptions()[0]);
		this.orderField.addChangeHandler(this.listener);
		this.kernelField.addChangeHandler(this.listener);
		this.bandwidthField.addChangeHandler(this.listener);
		this.refresh();
	}
	
	public final void refresh() {
		// If either series is empty, the chart is cleared and no table output is written.
		if (this.x.length <= 0) { super.getChart().setView(new MathChart()); 	return; }
		if (this.y.length <= 0) { super.getChart().setView(new MathChart()); 	return; }
		final int order  = ((Number)this.orderField.getValue()).intValue();
		final double bandwidth = (Double)this.bandwidthField.getValue();
		final Distribution kernel = (Distribution)this.kernelField.getValue();
		final OlsRegression ols = new OlsRegression(this.x, this.y, order);
		final NadarayaWatson nw = new NadarayaWatson(kernel, this.x, this.y);
		// Example: a factor of 1.5 with a default bandwidth of 0.2 gives 0.3.
		nw.setBandwidth(bandwidth * nw.getDefaultBandwidth());
		final DataSeries data = new DataSeries("X=" + this.xName + "  Y=" + this.yName, this.x, this.y);
		final DataSeries olsData = new DataSeries("OLS Regression(" + order + ")");
		final DataSeries nwData = new DataSeries(kernel.getName() + " Kernel Regression");
		double xmin = NumberFormatter.min(this.x);
		double xmax = NumberFormatter.max(this.x);
		// Samples the curves at about 1001 evenly spaced x values from min to max; for x in 0..10,
		// h is 0.01. Because X grows by repeated addition, rounding decides whether the last point
		// is reached.
		double h = (xmax - xmin) / (double)1000;
		for (double X = xmin; X <= xmax; X += h) {
			if (order > 0) olsData.addPoint(new DataPoint(X, ols.fit().predict(X)));
			if (bandwidth > 0) nwData.addPoint(new DataPoint(X, nw.predict(X)));
			// all x values equal: a single sample point is enough
			if (h <= 0) break;
		}
		final Axis[] axes = new Axis[] { new AxisBound(0.0, AxisKind.RANGE), new AxisBound(0.0, AxisKind.DOMAIN) };
		final MathChart chart = new MathChart();
		// Draws three layers: the raw points, the OLS line in red and the kernel line in blue.
		DataXmlCodec.addDataModel(chart, 0,
				new SeriesItem[] {
					new Series(data, new PointRenderer(), null),
					new Series(olsData, new LineRenderer(), Color.RED),
					new Series(nwData, new LineRenderer(), Color.BLUE),
				},
				axes
		);
		super.getChart().setView(chart);
		// Each refresh appends to the same output table and then calls finish.
		OutputTable table = super.getTable();
		table.addText("Cross-Plot");
		table.addTable(new Object[][] {
				new Object[] { "Statistic", "Value" },
				new Object[] { "Observations", this.x.length },
				new Object[] { "Covariance", NumberFormatter.covariance(this.x, this.y) },
				new Object[] { "Correlation", NumberFormatter.correlation(this.x, this.y) }
		});
		// The coefficient table is built even when the order is 0 and no OLS curve is drawn.
		double[] a = ols.fit().getCoefficients();
		Object[][] parameters = new Object[a.length+1][2];
		String f = " <i>f(x) = ";
		// For three coefficients the formula reads f(x) = a0 + a1x^1 + a2x^2, written with HTML
		// sub and sup tags, with one row per coefficient under the header row.
		for (int i=0; i<a.length; ++i) {
			f += i==0 ? "a<sub>0</sub>" : (" + a<sub>"+i+"</sub>x<sup>"+i+"</sup>");
			parameters[i+1] = new Object[] { "&nbsp;&nbsp; <i>a<sub>"+i+"</sub></i>", a[i] };
		}
		// Row 0 is filled last because the formula string is complete only after the loop.
		parameters[0] = new Object[] { "OLS Regression", f+"</i>" };
		table.addTable(parameters);
		table.finish();
	}

	@Override
	public final String getTitle() {
		return "Cross-Plot";
	}
	
}
