package drarivan;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The tasks of this panel are <br>
 * 1. Create a correlation matrix <br>
 * 2. Create the editor of the correlation matrix <br>
 * 3. Create the asset parameter panel <br>
 * 4. Create the optimize button <br>
 */
public final class OptimizerPanel extends JPanel
{
    /* assets, return, volatility, weight */
    ResultTablePanel dataTable = new ResultTablePanel(false, true);

    /* app relevant variables */
    Parameter interestRateField = new Parameter(ParamType.DOUBLE, "Interest Rate", 1.0);

    Parameter shortSellingField = new Parameter(ParamType.BOOLEAN, "Short Selling Allowed", true);

    /**
     * Both targets start empty. OptimizeAction accepts at most one and otherwise uses the tangency
     * portfolio.
     */
    Parameter targetReturnField = new Parameter(ParamType.DOUBLE, "Portfolio Target Return", null);

    Parameter targetVolatilityField = new Parameter(ParamType.DOUBLE, "Portfolio Target Volatility", null);

    /**
     * Passed on as the VaR confidence level. It must stay below 1, where the tail divisor becomes
     * zero.
     */
    Parameter varConfidenceField = new Parameter(ParamType.DOUBLE, "Value-at-Risk Confidence Level", 0.95);

    ParameterPanel parameterPanel = new ParameterPanel(false, new Parameter[] { interestRateField, shortSellingField, targetReturnField, targetVolatilityField, varConfidenceField });

    /**
     * Order matters. Return, volatility and weight follow the asset columns in this order, and
     * other code indexes them as 0, 1 and 2.
     */
    String[] statisticNames = { "Return", "Volatility", "Weight" };

    PortfolioOptimizationPanel parent;

    public OptimizerPanel(PortfolioOptimizationPanel par)
    {
        parent = par;

        setLayout(new BorderLayout());

        JButton[] buttons = ButtonFactory.createButtons(new ActionBase[] { new OptimizeAction(this) }, true, true);
        dataTable.setBorder(BorderFactory.createLoweredBevelBorder());
        add(buttons[0], BorderLayout.SOUTH);
        add(parameterPanel, BorderLayout.NORTH);
        add(dataTable, BorderLayout.CENTER);
        String[] columnNames = new String[] { "Asset 1", "Asset 2", statisticNames[0], statisticNames[1], statisticNames[2] };
        // Starts with two assets, the minimum that removeAsset keeps.
        String[] assetNames = new String[] { "Asset 1", "Asset 2" };

        /*
         * setup initial values
         */
        CovarianceMatrix cm = new CovarianceMatrix(assetNames.length, columnNames.length);
        // The self-correlation diagonal is 1, and the editor never lets it change.
        cm.setEntry(1.0, 0, 0);
        cm.setEntry(1.0, 1, 1);
        dataTable.getTableModel().setTitle("Correlation");
        dataTable.getTableModel().setData(false, columnNames, assetNames, cm);
        dataTable.getTableModel().setEditListener(new AssetTableEditListener(this));

        dataTable.addButton(new PortfolioBuilderAction(this));
    } // end of constructor

    /**
     * Store the given correlations, returns and volatilities into a new matrix
     * and show it in the table
     */
    public final void setResults(String[] assetNames, double[][] roh, double[] rtn, double[] vol)
    {
        /*
         * fix labels
         */
        String[] assetColumns = new String[assetNames.length + statisticNames.length];
        for (int i = 0; i < assetNames.length; i++)
        {
            assetColumns[i] = assetNames[i];
        }
        // The statistics fill the last three columns. With 3 assets there are 6 columns, and the
        // statistics sit at 3, 4 and 5.
        assetColumns[assetColumns.length - 1] = statisticNames[2];
        assetColumns[assetColumns.length - 2] = statisticNames[1];
        assetColumns[assetColumns.length - 3] = statisticNames[0];

        /*
         * update covariance matrix
         */
        CovarianceMatrix cm = new CovarianceMatrix(assetNames.length, assetColumns.length);
        // Correlations fill the square top-left block, so roh must be n by n. Returns and
        // volatilities go into the next two columns, and the weight column is not filled here.
        cm.setBlock(roh, 0, 0);
        cm.setColumn(roh.length, rtn);
        cm.setColumn(roh.length + 1, vol);

        /*
         * update table model
         */
        dataTable.getTableModel().setData(true, assetColumns, assetNames, cm);
    } // end of setResults
}
