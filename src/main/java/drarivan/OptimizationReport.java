package drarivan;

/** Optimization output panel */
public final class OptimizationReport extends OutputTable
{
    /*
     * populate this report is a sequential manner
     */
    public final void writeReport(final String[] names, final PortfolioModel po, final double[] optimal, final double interestRate, final double valueAtRisk)
    {
        /*
         * 1. tangency portfolio parameter for the interest rate
         */
        final double tanRetn = po.tangencyTarget(interestRate);

        /*
         * 2. compute vector of minimum variance portfolio
         */
        final double[] minVarianceWeights = po.minimumVarianceWeights();

        /*
         * 3. compute vector of tangency portfolio
         */
        final double[] tangencyWeights = po.optimalWeights(tanRetn);

        /*
         * 4. tangency portfolio risk (sigma)
         */
        final double tanSigma = po.portfolioVolatility(tangencyWeights);

        /*
         * 5. minimum variance volatility
         */
        final double minSigma = po.portfolioVolatility(minVarianceWeights);

        /*
         * 6. selected portfolio volatility
         */
        final double pSigma = po.portfolioVolatility(optimal);

        /*
         * 7. tangency portfolio return
         */
        final double tReturn = po.portfolioReturn(tangencyWeights);

        /*
         * 8. minimum variance return
         */
        final double mReturn = po.portfolioReturn(minVarianceWeights);

        /*
         * 9. selected portfolio return
         */
        final double pReturn = po.portfolioReturn(optimal);

        /*
         * 10. Select bell distribution
         */
        Distribution nd = new NormalDistribution(0, 1);
        // valueAtRisk holds a confidence level such as 0.95. Its lower-tail z is about -1.645, so
        // VaR = return + sigma*z lies below the mean.
        double zScore = nd.getQuantile(1d - valueAtRisk);
        // Tail ratio phi(z)/(1-c). For 0.95 this is 0.1031/0.05, about 2.06, so cVaR lies below
        // VaR. At valueAtRisk 1 the divisor is zero.
        double cZScore = nd.getPdf(zScore) / (1d - valueAtRisk);

        /*
         * 11. minimum variance VaR
         */
        final double mVaR = mReturn + minSigma * zScore;

        /*
         * 12. optimal portfolio VaR
         */
        final double oVaR = tReturn + tanSigma * zScore;

        /*
         * 13. portfolio VaR
         */
        final double pVaR = pReturn + pSigma * zScore;

        /*
         * 14. minimum variance cVaR
         */
        final double mcVaR = mReturn - minSigma * cZScore;

        /*
         * 15. optimal portfolio cVaR
         */
        final double ocVaR = tReturn - tanSigma * cZScore;

        /*
         * 16. portfolio cVaR
         */
        final double pcVaR = pReturn - pSigma * cZScore;

        /*
         * 17. SELECTED PORTFOLIO
         */
        addText("Portfolio Optimization");
        // Custom uses the weights passed in, and Optimal is the tangency portfolio. names needs as
        // many entries as each weight vector.
        addTable(appendWeights(new Object[][] { { "Custom Portfolio", "Value" }, { "Portfolio Return", new Double(pReturn) }, { "Portfolio Volatility", new Double(pSigma) }, { "Portfolio Value-at-Risk(" + valueAtRisk + ")", new Double(pVaR) }, { "Portfolio Conditional Value-at-Risk(" + valueAtRisk + ")", new Double(pcVaR) }, }, names, optimal));

        /*
         * 18. MINIMUM VARIANCE PORTFOLIO
         */
        addTable(appendWeights(new Object[][] { { "Minimum Variance Portfolio", "Value" }, { "Portfolio Return", new Double(mReturn) }, { "Portfolio Volatility", new Double(minSigma) }, { "Portfolio Value-at-Risk(" + valueAtRisk + ")", new Double(mVaR) }, { "Portfolio Conditional Value-at-Risk(" + valueAtRisk + ")", new Double(mcVaR) }, }, names, minVarianceWeights));

        /*
         * 19. OPTIMAL PORTFOLIO
         */
        addTable(appendWeights(new Object[][] { { "Optimal Portfolio", "Value" }, { "Portfolio Return", new Double(tReturn) }, { "Portfolio Volatility", new Double(tanSigma) }, { "Portfolio Value-at-Risk(" + valueAtRisk + ")", new Double(oVaR) }, { "Portfolio Conditional Value-at-Risk(" + valueAtRisk + ")", new Double(ocVaR) }, }, names, tangencyWeights));
        // Called once, after all three tables are added.
        finish();
    } // end of writeReport method

    /**
     * Append the weights to the table data given
     */
    private static Object[][] appendWeights(final Object[][] data, String[] names, double[] weights)
    {
        // One row per given row plus one per weight. With 5 given rows and 3 assets, the result
        // has 8 rows.
        Object[][] out = new Object[data.length + weights.length][2];

        for (int i = 0; i < out.length; i++)
        {
            /*
             * 1. Append existing data first
             */
            if (i < data.length)
            {
                // Given rows are reused by reference and replace the preallocated empty row.
                out[i] = data[i];
            } // end of if

            /*
             * 2. Append strings
             */
            if (i >= data.length)
            {
                // names shares the weights offset, so it needs at least weights.length entries.
                out[i][0] = names[i - data.length] + " - Weight";
            } // end of if

            /*
             * 3. Append data
             */
            if (i >= data.length)
            {
                out[i][1] = weights[i - data.length];
            } // end of if
        } /* end of for */
        return out;
    } // end of appendWeights method
} // end of OptimizationReport class
