package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

/** Plot the Efficient Frontier */
public final class FrontierPlotter extends BasePanel
{
    /**
     * Populate and plot a chart based on the data given <br>
     *
     * 1. compute the portfolio optimal return (tangency portfolio selected
     * automatically) <br>
     * 2. compute the minimum volatility <br>
     * 3. compute the efficient frontier data <br>
     * 4. create the chart <br>
     */
    public final void plotFrontier(final PortfolioModel po, final double rfr, final String[] assetNames, final double[] assetMeans, final double[] assetVolatilities)
    {
        /*
         * tangency portfolio parameter for the risk free rate
         */
        final double tanRetn = po.tangencyTarget(rfr);

        /*
         * compute vector of minimum variance portfolio
         */
        final double[] w1 = po.minimumVarianceWeights();
        /*
         * compute vector of tangency portfolio
         */
        final double[] w2 = po.optimalWeights(tanRetn);

        /*
         * tangency portfolio risk (sigma)
         */
        final double tanSigma = po.portfolioVolatility(w2);

        /*
         * minimum variance portfolio volatility
         */
        final double minSigma = po.portfolioVolatility(w1);

        /*
         * tangency portfolio return
         */
        final double tReturn = po.portfolioReturn(w2);

        // The sweep starts at the minimum-variance volatility, the leftmost point of the frontier.
        final double min = minSigma;
        // The step is 1/500 of that volatility over 2000 steps, so k runs from min to about 5
        // times min. For min 0.10, the step is 0.0002 and the last k is 0.4998.
        final double step = min / 500.0;

        /*
         * 2. Efficient Frontier Series
         */
        DataSeries frontierSeries = new DataSeries("Efficient Frontier");
        for (int i = 0; i < 2000; i++)
        {
            final double k = (min + step * i);
            // Each volatility is turned into a target and reoptimized. The plotted point comes
            // from the resulting weights, not from k.
            final double[] w = po.optimalWeights(po.targetFromVolatility(k));
            final double sigma = po.portfolioVolatility(w);
            final double pReturn = po.portfolioReturn(w);
            frontierSeries.addPoint(new DataPoint(sigma, pReturn));
        }

        RendererList texts = new RendererList();

        DataSeries assetSeries = new DataSeries("Assets");
        // The risk-free asset sits at zero volatility and is the first point of the series.
        assetSeries.addPoint(new DataPoint(0.0, rfr));
        // assetVolatilities gives each asset's x position, paired with assetMeans by index. Both need
        // assetNames.length entries.
        for (int i = 0; i < assetNames.length; i++)
        {
            TextAnnotation text = new TextAnnotation();
            text.setText(assetNames[i]);
            text.setFont(new Font("Dialog", Font.PLAIN, 9));
            text.calculatePoints(null, assetVolatilities[i], assetMeans[i], 0.0, 0.0);
            texts.addRenderer(text);
            assetSeries.addPoint(new DataPoint(assetVolatilities[i], assetMeans[i]));
        }

        Line line = new Line();
        line.setColor(Color.BLUE);
        line.setRightExtended(true);
        line.setStroke(new BasicStroke(0.8f));
        // Capital market line from (0, rfr) through the tangency point, extended right.
        line.calculatePoints(null, 0.0, rfr, tanSigma, tReturn);

        Axis[] axis = new Axis[] { line, new AxisBound(0.0, AxisKind.DOMAIN), new AxisBound(rfr, AxisKind.RANGE) };

        /*
         * create chart
         */
        ChartArea chartArea = new MathChart();

        /* append data to chart series */
        SeriesItem[] seriesItems = new SeriesItem[] { new Series(frontierSeries, new LineRenderer(), null), new Series(assetSeries, new PointRenderer(), null) };

        DataModel dm = DataXmlCodec.addDataModel(chartArea, 0, seriesItems, axis);
        // The asset labels overlay the first row.
        SeriesGroup group = dm.getRows().get(0);
        group.addLayer(texts);

        // Axes are refreshed after the label layer is added.
        chartArea.getAxisManager().update();

        /* Add chart */
        getChart().setView(chartArea);
    }
}
