package drarivan;

import java.awt.Color;

public final class IcdfPlotter extends BasePanel
{
	/**
	 * Populate and plot a chart based on the data given
	 */
	public final void plotIcdf(PortfolioModel po, double[] w)
	{
		// 1000 steps give q = 0, 0.001, ... 1; the infinite quantiles at both ends are left out.
		final int dps = 1000;
		/* Inverse CDF plot series */
		DataSeries icdfSeries = new DataSeries("Portfolio ICDF");

		double mean = po.portfolioReturn(w);
		double vol = po.portfolioVolatility(w);
		// Portfolio return is treated as normal with the portfolio's mean and volatility.
		Distribution d = new NormalDistribution(mean, vol);

		for (int i = 0; i <= dps; i++)
		{
			double q = (1. / dps) * i;
			double x = d.getQuantile(q);
			if (!Double.isInfinite(x))
				icdfSeries.addPoint(new DataPoint(q, x));
		} /* end of for */

		/* Create chart */
		ChartArea chartArea = new MathChart();
		SeriesItem[] seriesItems = new SeriesItem[] { new Series(icdfSeries, new LineRenderer(), new Color(0, 0, 200)) };
		// The lines at q = 0.5 and at the mean cross on the curve, since a normal median equals
		// its mean.
		Axis[] axis = new Axis[] { new AxisBound(mean, AxisKind.RANGE), new AxisBound(0.5, AxisKind.DOMAIN) };
		DataXmlCodec.addDataModel(chartArea, 0, seriesItems, axis);
		getChart().setView(chartArea);

		/* Update plot title */
		String returnTag = "Return=" + NumberFormatter.format(mean, 4);
		String sigma = "Volatility=" + NumberFormatter.format(vol, 4);
		chartArea.getPlots().get(0).getTitle().setText(returnTag + "\n" + sigma);
	} // end of plot Icdf method
} // end of IcdfPlotter class
