package drarivan;

import java.awt.Font;

/** Plot the value-at-risk of the efficient portfolios */
public final class VarPlotter extends BasePanel
{
    /**
     * Plot the value-at-risk and the conditional value-at-risk of the
     * efficient portfolios together with the value-at-risk of each asset
     */
    public final void plotVar(PortfolioModel po, String[] names, double[] assetReturn, double[] assetVolatility, double confidenceLevel)
    {
        if (confidenceLevel <= 0 || confidenceLevel >= 1)
        {
            throw new IllegalArgumentException("0 < Confidence Level < 1");
        } /* end of if */

        // Same sweep as the frontier plot: from minimum volatility to about 5 times it, in 2000
        // steps.
        final double minRisk = po.portfolioVolatility(po.minimumVarianceWeights());

        /* bell curve distribution */
        Distribution bell = new NormalDistribution(0, 1);

        /* minimum variance portfolio zScore */
        final double zScore = bell.getQuantile(1 - confidenceLevel);

        /* minimum variance portfolio conditional tail z-score */
        final double cZScore = bell.getPdf(zScore) / (1.0 - confidenceLevel);

        /*
         * 1. Create series
         */
        DataSeries varSeries = new DataSeries("Return/Value-at-Risk(" + confidenceLevel + ")");
        DataSeries cvarSeries = new DataSeries("Return/Conditional Value-at-Risk(" + confidenceLevel + ")");

        /* minimum volatility */
        double min = minRisk;
        double step = min / 500.0;

        /*
         * 2. create the portfolio series and points
         */
        for (int i = 0; i < 2000; i++)
        {
            final double k = (min + step * i);
            final double[] w = po.optimalWeights(po.targetFromVolatility(k));
            final double sigma = po.portfolioVolatility(w);
            final double pReturn = po.portfolioReturn(w);

            // x is the portfolio return. VaR adds z*sigma with z negative. cVaR subtracts the tail
            // ratio times sigma, so it lies lower.
            varSeries.addPoint(new DataPoint(pReturn, pReturn + zScore * sigma));
            cvarSeries.addPoint(new DataPoint(pReturn, pReturn - cZScore * sigma));
        } /* end of for */

        /*
         * 3. create the Value-At-Risk series
         */
        RendererList texts = new RendererList();

        DataSeries assetVarSeries = new DataSeries("Assets Value-at-Risk");

        for (int i = 0; i < names.length; i++)
        {
            // Assets use the same z as the portfolios, so their points compare directly with the
            // VaR curve.
            double varAsset = assetReturn[i] + zScore * assetVolatility[i];

            /* return text */
            TextAnnotation text = new TextAnnotation();
            text.setText(names[i]);
            text.setFont(new Font("Dialog", Font.PLAIN, 9));
            text.calculatePoints(null, assetReturn[i], varAsset, 0.0, 0.0);
            texts.addRenderer(text);

            assetVarSeries.addPoint(new DataPoint(assetReturn[i], varAsset));

        } /* end of for */

        /*
         * 4. - create chart
         */
        ChartArea chartArea = new MathChart();

        /* append data to chart series */
        SeriesItem[] seriesItems = new SeriesItem[] { new Series(assetVarSeries, new PointRenderer(), null), new Series(varSeries, new LineRenderer(), null), new Series(cvarSeries, new LineRenderer(), null) };

        /*
         * Add text binding layer
         */
        DataModel model = DataXmlCodec.addDataModel(chartArea, 0, seriesItems, null);
        // The asset labels overlay the first row.
        SeriesGroup group = model.getRows().get(0);
        group.addLayer(texts);
        // Axes are refreshed after the label layer is added.
        chartArea.getAxisManager().update();

        getChart().setView(chartArea);
    } // end of plotVar method
} // end of VarPlotter class
