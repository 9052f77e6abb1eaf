package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.table.AbstractTableModel;

/**
 * Optimize the given labels and the covariance matrix
 */
final class OptimizeAction extends ActionBase
{
    private OptimizerPanel parent;

    /** The return and volatility step 18 last showed in the target fields. */
    private Object shownReturn, shownVolatility;

    public OptimizeAction(final OptimizerPanel panel)
    {
        parent = panel;
        configure("Optimize", "Optimize", null);
    }

    /**
     * Reads the inputs, optimizes, writes the weights back into the table, then refreshes every
     * result panel. Any failure stops the chain.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void actionPerformed(ActionEvent e)
    {
        // Exceptions end here, including those from an empty interest rate or confidence field.
        try
        {
            /*
             * 1. Get the data table model
             */
            AbstractTableModel parameterModel = (AbstractTableModel) parent.parameterPanel.getTable().getModel();

            /*
             * 2. Portfolio Target Return
             */
            Object vTargetReturn = this.parent.targetReturnField.getValue();

            /*
             * 3. Portfolio Target Volatility/Risk
             */
            Object vTargetVolatility = this.parent.targetVolatilityField.getValue();

            // Step 18 fills both fields with the result; a field still holding it is no target, so
            // pressing again optimizes the tangency portfolio unless one field was edited.
            if (vTargetReturn != null && vTargetReturn.equals(shownReturn)) vTargetReturn = null;
            if (vTargetVolatility != null && vTargetVolatility.equals(shownVolatility)) vTargetVolatility = null;

            // Only one target may be set. Setting both resets both here, which restores the
            // tangency default.
            if (vTargetReturn != null && vTargetVolatility != null)
            {
                ErrorReporter.report("Please enter the portfolio target return or the portfolio target risk.");
                this.parent.targetReturnField.setValue(null);
                this.parent.targetVolatilityField.setValue(null);
                parameterModel.fireTableDataChanged();
                return;
            } // end of if

            /*
             * 4. Get the table model
             */
            AssetTableModel table = parent.dataTable.getTableModel();

            /*
             * 5. Get the covariance matrix
             */
            CovarianceMatrix cm = table.getCovariance();

            /*
             * 6. Get asset names, returns and volatilities
             */
            int mDimension = cm.size();
            // Return, volatility and weight sit in the three columns after the size() correlation
            // columns, as laid out by setResults.
            String[] assetNames = table.getAssetNames();
            double[] means = cm.getColumn(mDimension);
            double[] volatility = cm.getColumn(mDimension + 1);

            /*
             * 7. Extract the correlation block
             */
            double[][] roh = (cm.subMatrix(0, mDimension - 1, 0, mDimension - 1)).toArray();

            /*
             * 8. Get the short selling flag
             */
            boolean shortSelling = (boolean) this.parent.shortSellingField.getValue();

            /*
             * 9. Get the interest rate
             */
            double interestRate = ((Number) this.parent.interestRateField.getValue()).doubleValue();

            /*
             * 10. Get the value-at-risk confidence level
             */
            double conf = ((Number) this.parent.varConfidenceField.getValue()).doubleValue();

            /*
             * 11. Creates the portfolio
             */
            PortfolioModel po = new PortfolioModel(roh, volatility, means, shortSelling);

            /*
             * 12. tangency portfolio selected automatically
             */
            final double tanRetn = po.tangencyTarget(interestRate);

            /*
             * 13. tangency portfolio vector of weights
             */
            double[] weights = po.optimalWeights(tanRetn);

            /*
             * 14. if we have a portfolio target return
             */
            if (vTargetReturn != null)
            {
                /* compute optimal portfolio weights */
                double op = po.targetFromReturn(((Number) vTargetReturn).doubleValue());
                // A target return replaces the tangency weights. Because of the check above, at
                // most one target branch runs.
                weights = po.optimalWeights(op);
            } // end of if

            /*
             * 15. if we have a portfolio target volatility
             */
            if (vTargetVolatility != null)
            {
                /* compute optimal portfolio weights */
                double op = po.targetFromVolatility(((Number) vTargetVolatility).doubleValue());
                weights = po.optimalWeights(op);
            } // end of if

            /*
             * 16. check validity of optimized weights
             */
            for (int i = 0; i < weights.length; i++)
            {
                /* test NaN */
                if (Double.isNaN(weights[i]) == true)
                {
                    // Every weight must be finite before anything is written back. The first bad
                    // one aborts with that asset's name.
                    ErrorReporter.report(assetNames[i] + " weight is infinite or NaN.");
                    return;
                } /* end of if */

                /* test Inf */
                if (Double.isInfinite(weights[i]) == true)
                {
                    ErrorReporter.report(assetNames[i] + " weight is infinite or NaN.");
                    return;
                } /* end of if */
            } /* end of for */

            /*
             * 17. Update the weight of the covariance matrix
             */
            cm.setColumn(mDimension + 2, weights);

            /*
             * 18. Update the portfolio return value and volatility for gui info
             */
            this.parent.targetReturnField.setValue(new Double(po.portfolioReturn(weights)));
            this.parent.targetVolatilityField.setValue(new Double(po.portfolioVolatility(weights)));
            shownReturn = this.parent.targetReturnField.getValue();
            shownVolatility = this.parent.targetVolatilityField.getValue();
            // Refreshes the parameter table so the achieved return and volatility show.
            parameterModel.fireTableDataChanged();

            /*
             * 19. update table according to new data
             */
            table.fireTableDataChanged();

            /*
             * 20. Plot efficient frontier
             */
            parent.parent.getEfficientFrontierPanel().plotFrontier(po, interestRate, assetNames, means, volatility);

            /*
             * 21. Write the summary report
             */
            parent.parent.getSummaryPanel().writeReport(assetNames, po, weights, interestRate, conf);

            /*
             * 22. Plot the inverse cdf
             */
            parent.parent.getPortfolioIcdfPanel().plotIcdf(po, weights);

            /*
             * 23. Plot the value-at-risk
             */
            parent.parent.getVarFrontierPanel().plotVar(po, assetNames, means, volatility, conf);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // The message can be null. The stack trace is printed first.
            ErrorReporter.report(exception.getMessage());
        } // end of try
    } // end of actionPerformed method
} // end of class OptimizeAction
