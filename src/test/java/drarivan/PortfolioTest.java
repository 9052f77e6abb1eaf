/*
 * Exercises the portfolio optimizer window through its Swing components, and its portfolio model
 * directly. Each window test runs inside TestDialogs.on and builds a PortfolioOptimizationFrame.
 * It fills an asset table through the table model and presses action buttons by their action
 * class, as a user would. It then reads back the weight column, the target fields, the chart
 * series and the HTML summary. TestDialogs.install runs before every test, and the tests count
 * TestDialogs.messages to check which inputs were reported. The shared frame field lets tearDown
 * dispose whichever window a test left open.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.on;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Portfolio Optimizer window: Modern Portfolio Theory and CAPM tabs, and their models. */
class PortfolioTest {

    /**
     * The window the current test opened, set directly or by threeAssets and read by find and
     * tearDown. It stays null in twoAssetPortfoliosMatchClosedForms, which opens no window, so
     * tearDown checks for null.
     */
    private PortfolioOptimizationFrame frame;

    @BeforeEach
    void setUp() {
        // Routes the messages and file choices the actions raise through TestDialogs, where tests
        // set file and read messages.
        TestDialogs.install();
    }

    @AfterEach
    void tearDown() throws Exception {
        // Disposes on the event thread and waits for it, so the next test never starts while this
        // window is still open.
        SwingUtilities.invokeAndWait(() -> {
            if (frame != null) {
                frame.dispose();
            }
        });
    }

    private <T> T find(Class<T> type) {
        // Needs frame to be open. get(0) throws IndexOutOfBoundsException when no component of the
        // type exists, so a missing panel fails at once.
        return findAll(frame.getContentPane(), type).get(0);
    }

    /** Clicks the button of the given action inside root, as the user does. */
    private static void press(Component root, Class<?> action) {
        // Buttons are matched by the class of their action, not by label. The first match is
        // clicked, and fail stops the test if none matches rather than letting it pass silently.
        for (AbstractButton b : findAll(root, AbstractButton.class)) {
            if (action.isInstance(b.getAction())) {
                b.doClick();
                return;
            }
        }
        fail("no button for " + action.getSimpleName());
    }

    /** The single row group of the chart a panel shows. */
    private static SeriesGroup group(BasePanel p) {
        Plot plot = p.getChart().getView().getPlots().get(0);
        // The casts assume the first series of the first plot is a PlotSeries; only its first row
        // group is returned.
        return ((PlotSeries) plot.getSeries().get(0)).getModel().getRows().get(0);
    }

    /** Opens the window and enters three assets in the MPT table, as a user would. */
    private OptimizerPanel threeAssets(double return2) {
        // Stored in the shared field so tearDown disposes this window.
        frame = new PortfolioOptimizationFrame();
        OptimizerPanel op = find(OptimizerPanel.class);
        AssetTableModel m = op.dataTable.getTableModel();
        // After this press the model holds three rows, which optimizeFillsWeightsChartsAndSummary
        // asserts.
        press(op.dataTable, MatrixAddRowAction.class);
        // Each triple is row, view column, value. Columns 1 to 3 take correlations, of which only
        // the upper triangle is entered because the table mirrors edits. Column 4 takes the
        // returns 10, return2 and 14, and column 5 the volatilities 20, 15 and 30.
        double[][] cells = { { 0, 2, .3 }, { 0, 3, .1 }, { 1, 3, .2 }, { 0, 4, 10 }, { 1, 4, return2 }, { 2, 4, 14 },
            { 0, 5, 20 }, { 1, 5, 15 }, { 2, 5, 30 } };
        for (double[] c : cells) {
            m.setValueAt(c[2], (int) c[0], (int) c[1]);
        }
        return op;
    }

    private static double[] weights(OptimizerPanel op) {
        // The covariance matrix has no name column, so the weight that sits in view column 6 is
        // matrix column 5.
        return op.dataTable.getTableModel().getCovariance().getColumn(5);
    }

    private static double value(Parameter p) {
        // Throws if the field is null, so call it only after an optimization has filled the field.
        return ((Number) p.getValue()).doubleValue();
    }

    @Test
    void optimizeFillsWeightsChartsAndSummary() throws Exception {
        on(() -> {
            frame = new PortfolioOptimizationFrame();
            // The untouched default table cannot be optimized; the press must raise exactly one
            // message.
            press(find(OptimizerPanel.class), OptimizeAction.class);
            assertEquals(1, TestDialogs.messages.size(), "a singular covariance is reported");
            frame.dispose();

            // Asset 2 gets return 3, below the rate of 1 plus its risk, which makes its tangency
            // weight negative.
            OptimizerPanel op = threeAssets(3);
            assertEquals(3, op.dataTable.getTableModel().getRowCount());
            press(op, OptimizeAction.class);
            // tangency portfolio at rate 1: w proportional to inverse(S)(m - 1), computed apart
            assertArrayEquals(new double[] { 0.72163196, -0.17254569, 0.45091373 }, weights(op), 1e-7);
            // Both targets are filled from the result. For example 0.72163196*10 - 0.17254569*3 +
            // 0.45091373*14 = 13.0114747.
            assertEquals(13.0114747, value(op.targetReturnField), 1e-6);
            assertEquals(20.0155118, value(op.targetVolatilityField), 1e-6);

            PortfolioOptimizationPanel pp = find(PortfolioOptimizationPanel.class);
            SeriesGroup ef = group(pp.getEfficientFrontierPanel());
            // The frontier group has two items; the second holds four points, the risk-free point
            // and the three assets.
            assertEquals(2, ef.getItems().size());
            assertEquals(4, ((IndexedSeries) ef.getItems().get(1).getData()).getCount(), "risk-free point and assets");
            assertEquals(3, ef.getLayers().get(1).getRenderers().size(), "asset labels");
            assertTrue(ef.getLayers().get(0).getRenderers().get(0) instanceof Line, "capital market line");
            assertEquals(3, group(pp.getVarFrontierPanel()).getItems().size());
            // The ICDF chart's y range must be finite and reach below the portfolio return of
            // about 13.
            Range y = ((PlotSeries) pp.getPortfolioIcdfPanel().getChart().getView().getPlots().get(0).getSeries().get(0))
                .getModel().getMapper().getYAxis();
            assertTrue(Double.isFinite(y.getMin()) && Double.isFinite(y.getMax()) && y.getMin() < 13, "ICDF y axis");
            // The summary is an HTML JEditorPane shown inside a scroll pane's viewport.
            String report = ((JEditorPane) pp.getSummaryPanel().getViewport().getView()).getText();
            assertTrue(report.contains("Minimum Variance Portfolio") && report.contains("Optimal Portfolio"));
            // VaR(0.95) of the tangency: 13.0114747 - 1.6448536 * 20.0155118
            assertTrue(report.contains("-19.911"), report);

            // Clears both targets and turns off short selling, so the next press solves for the
            // best ratio with asset 2 held at zero.
            op.shortSellingField.setValue(false);
            op.targetReturnField.setValue(null);
            op.targetVolatilityField.setValue(null);
            press(op, OptimizeAction.class);
            // maximum Sharpe ratio with no weight below zero, computed apart
            assertArrayEquals(new double[] { 0.61101837, 0, 0.38898163 }, weights(op), 1e-6);

            op.targetReturnField.setValue(null);
            // A confidence of 1.0 is outside the open interval, and the latest message must be the
            // range text.
            op.varConfidenceField.setValue(1.0);
            press(op, OptimizeAction.class);
            assertEquals("0 < Confidence Level < 1", TestDialogs.messages.get(TestDialogs.messages.size() - 1));
        });
    }

    @Test
    void targetsMoveAlongFrontierAndBothAreRefused() throws Exception {
        on(() -> {
            // Asset 2 now returns 6, which changes every expected weight in this test.
            OptimizerPanel op = threeAssets(6);
            // A return target of 12 moves the solution along the frontier: 5.9544469 - 0.2863340 +
            // 6.3318872 = 12.0. The volatility field is then filled with 18.7016187.
            op.targetReturnField.setValue(12.0);
            press(op, OptimizeAction.class);
            assertArrayEquals(new double[] { 0.59544469, -0.04772234, 0.45227766 }, weights(op), 1e-7);
            assertEquals(18.7016187, value(op.targetVolatilityField), 1e-6);

            // Pressing again with both fields holding the shown result raises no message and gives
            // the tangency, so filled values do not count as targets.
            press(op, OptimizeAction.class);
            assertEquals(List.of(), TestDialogs.messages, "the shown result is no target");
            // tangency portfolio at rate 1, computed apart
            assertArrayEquals(new double[] { 0.45371823, 0.24537182, 0.30090995 }, weights(op), 1e-7);

            op.targetReturnField.setValue(12.0);
            op.targetVolatilityField.setValue(18.0);
            // Both targets set by hand raise one message and clear both fields.
            press(op, OptimizeAction.class);
            assertEquals(1, TestDialogs.messages.size(), "both targets set");
            assertNull(op.targetReturnField.getValue());
            assertNull(op.targetVolatilityField.getValue());

            // With only a volatility target of 20, the return field is filled with 12.5310250.
            op.targetVolatilityField.setValue(20.0);
            press(op, OptimizeAction.class);
            assertArrayEquals(new double[] { 0.63777694, -0.13526659, 0.49748965 }, weights(op), 1e-7);
            assertEquals(12.5310250, value(op.targetReturnField), 1e-6);

            // Without shorting, a return of 13 is reached with 0.25*10 + 0.75*14 = 13 and asset 2
            // at zero.
            op.targetReturnField.setValue(13.0);
            op.targetVolatilityField.setValue(null);
            op.shortSellingField.setValue(false);
            press(op, OptimizeAction.class);
            assertArrayEquals(new double[] { 0.25, 0, 0.75 }, weights(op), 1e-6);
        });
    }

    @Test
    void tableRulesAndMatrixFiles(@TempDir File dir) throws Exception {
        File file = new File(dir, "m.csv");
        on(() -> {
            OptimizerPanel op = threeAssets(6);
            ResultTablePanel view = op.dataTable;
            AssetTableModel m = view.getTableModel();
            // Four edits, one rule each. A correlation of 1.5 and a volatility of -5 are refused.
            // The correlation -1 at view (1,3) lands at matrix (1,2) and is mirrored to (2,1), and
            // a negative return of -2 is kept.
            m.setValueAt(1.5, 0, 2);
            m.setValueAt(-1.0, 1, 3);
            m.setValueAt(-5.0, 1, 5);
            m.setValueAt(-2.0, 1, 4);
            CovarianceMatrix c = m.getCovariance();
            assertEquals(.3, c.getEntry(0, 1), "correlation above 1 refused");
            assertEquals(-1, c.getEntry(2, 1), "edit mirrored");
            assertEquals(15, c.getEntry(1, 4), "negative volatility refused");
            assertEquals(-2, c.getEntry(1, 3), "any return");
            // Diagonal correlations and the weight column cannot be edited.
            assertFalse(m.isCellEditable(1, 2), "diagonal");
            assertFalse(m.isCellEditable(0, 6), "weight");
            // Renaming asset 1 in column 0 also renames correlation column 1, and the saved header
            // shows it.
            m.setValueAt("Bond", 0, 0);
            assertEquals("Bond", m.getColumnName(1));

            // The save and open actions take their file from TestDialogs.file.
            TestDialogs.file = file;
            press(view, MatrixSaveAction.class);
            // The header is semicolon-separated: a Correlation cell, the asset names, then Return,
            // Volatility and Weight.
            assertEquals("Correlation;Bond;Asset 2;Asset 3;Return;Volatility;Weight", Files.readAllLines(file.toPath()).get(0));

            JTable t = view.getTable();
            // Three removals of row 0 from three rows leave two, so removal stops at two assets.
            // The row left first is asset 2's: correlation 1 to itself, -1 to asset 3, return -2,
            // volatility 15.
            for (int i = 0; i < 3; i++) {
                t.setRowSelectionInterval(0, 0);
                press(view, MatrixRemoveRowAction.class);
            }
            assertEquals(2, m.getRowCount(), "two assets remain");
            assertArrayEquals(new double[] { 1, -1, -2, 15, 0 }, m.getCovariance().toArray()[0]);

            // Reopening the saved file restores all three assets, their names and asset 2's
            // correlation of 0.3 to Bond.
            press(view, MatrixOpenAction.class);
            assertArrayEquals(new String[] { "Bond", "Asset 2", "Asset 3" }, m.getAssetNames());
            assertEquals("Weight", m.getColumnName(6));
            assertArrayEquals(new double[] { .3, 1, -1, -2, 15, 0 }, m.getCovariance().toArray()[1]);

            // Three asset columns but only two correlation rows. Opening it raises one message and
            // leaves the three-row table in place.
            Files.write(file.toPath(), List.of("x;A;B;C;Return;Volatility;Weight", "A;1;0;0;1;1;0", "B;0;1;0;1;1;0"));
            press(view, MatrixOpenAction.class);
            assertEquals(1, TestDialogs.messages.size(), "non-square correlations reported");
            assertEquals(3, m.getRowCount());

            int mode = t.getAutoResizeMode();
            // The resize action toggles the auto-resize mode, so two presses restore the starting
            // mode.
            press(view, MatrixResizeAction.class);
            assertNotEquals(mode, t.getAutoResizeMode());
            press(view, MatrixResizeAction.class);
            assertEquals(mode, t.getAutoResizeMode());
        });
    }

    @Test
    void determineFillsCapmColumnsAndCharts() throws Exception {
        on(() -> {
            frame = new PortfolioOptimizationFrame();
            ParametersPanel pp = find(ParametersPanel.class);
            AssetTableModel m = pp.assetTable.getTableModel();
            // Market inputs: risk-free rate 2, market return 8 and market volatility 15.
            pp.riskFreeRateField.setValue(2.0);
            pp.marketReturnField.setValue(8.0);
            pp.marketVolatilityField.setValue(15.0);
            // Per asset: correlation to the market, volatility and return. For asset 1, beta =
            // 0.6*20/15 = 0.8 and E = 2 + 0.8*6 = 6.8. Alpha is 10 - 6.8 = 3.2, the premium 4.8,
            // Treynor (10-2)/0.8 = 10 and Sharpe 8/20 = 0.4.
            double[][] in = { { .6, 20, 10 }, { .3, 25, 7 } };
            for (int r = 0; r < 2; r++) {
                for (int c = 0; c < 3; c++) {
                    m.setValueAt(in[r][c], r, c + 1);
                }
            }
            // Both edits are refused: a correlation of 1.2 and a volatility of -1. The expected
            // row keeps 0.6 and 20.
            m.setValueAt(1.2, 0, 1);
            m.setValueAt(-1.0, 0, 2);
            // Column 4, the first computed column, cannot be edited.
            assertFalse(m.isCellEditable(0, 4));
            press(pp, DetermineAction.class);
            // beta = rho sigma / sigma_M, E = rf + beta (R_M - rf), alpha, premium, Treynor, Sharpe
            assertArrayEquals(new double[] { .6, 20, 10, 6.8, .8, 3.2, 4.8, 10, .4 }, m.getCovariance().toArray()[0], 1e-12);
            assertArrayEquals(new double[] { .3, 25, 7, 5, .5, 2, 3, 10, .2 }, m.getCovariance().toArray()[1], 1e-12);

            CapitalAssetPricingPanel cp = find(CapitalAssetPricingPanel.class);
            // Both the security market line and the capital market line charts get four points,
            // two asset labels and a Line renderer in the first layer.
            for (BasePanel p : new BasePanel[] { cp.getSecurityMarketLinePanel(), cp.getCapitalMarketLinePanel() }) {
                SeriesGroup g = group(p);
                assertEquals(4, ((IndexedSeries) g.getItems().get(0).getData()).getCount());
                assertEquals(2, g.getLayers().get(1).getRenderers().size(), "asset labels");
                assertTrue(g.getLayers().get(0).getRenderers().get(0) instanceof Line);
            }
        });
    }

    @Test
    void twoAssetPortfoliosMatchClosedForms() {
        double s1 = .2, s2 = .3, rho = .25, m1 = .08, m2 = .12, rf = .03;
        double[][] corr = { { 1, rho }, { rho, 1 } };
        // The final true allows short selling; the model is fed correlations, volatilities and
        // returns.
        PortfolioModel po = new PortfolioModel(corr, new double[] { s1, s2 }, new double[] { m1, m2 }, true);
        double cov = rho * s1 * s2;
        // Closed-form two-asset minimum variance weight for asset 1: (s2^2 - cov) / (s1^2 + s2^2 -
        // 2 cov).
        double mv = (s2 * s2 - cov) / (s1 * s1 + s2 * s2 - 2 * cov);
        assertArrayEquals(new double[] { mv, 1 - mv }, po.minimumVarianceWeights(), 1e-12);
        double e1 = m1 - rf, e2 = m2 - rf;
        // With cov = 0.015, e1 = 0.05 and e2 = 0.09, tan = 0.00315 / 0.006 = 0.525. Both weights
        // are positive, so the no-short model below must give the same answer.
        double tan = (e1 * s2 * s2 - e2 * cov) / (e1 * s2 * s2 + e2 * s1 * s1 - (e1 + e2) * cov);
        assertArrayEquals(new double[] { tan, 1 - tan }, po.optimalWeights(po.tangencyTarget(rf)), 1e-12);

        PortfolioModel ns = new PortfolioModel(corr, new double[] { s1, s2 }, new double[] { m1, m2 }, false);
        // The no-short solution is checked only to 1e-6, not 1e-12.
        assertArrayEquals(new double[] { tan, 1 - tan }, ns.optimalWeights(ns.tangencyTarget(rf)), 1e-6);
        for (PortfolioModel p : new PortfolioModel[] { po, ns }) {
            // Both models must hit a return target of 0.1 and a volatility target of 0.25 exactly.
            assertEquals(.1, p.portfolioReturn(p.optimalWeights(p.targetFromReturn(.1))), 1e-9);
            assertEquals(.25, p.portfolioVolatility(p.optimalWeights(p.targetFromVolatility(.25))), 1e-9);
        }
        // beyond the best asset the no-short target is clamped to it
        assertArrayEquals(new double[] { 0, 1 }, ns.optimalWeights(ns.targetFromReturn(.2)), 1e-9);

        // here the minimum variance would short asset 2
        double[][] high = { { 1, .8 }, { .8, 1 } };
        // cov = 0.8*0.1*0.3 = 0.024, so the minimum variance weight of asset 1 is 0.066/0.052,
        // about 1.269. Asset 2 then gets about -0.269.
        double[] vol = { .1, .3 };
        assertTrue(new PortfolioModel(high, vol, new double[] { m1, m2 }, true).minimumVarianceWeights()[1] < 0);
        PortfolioModel nh = new PortfolioModel(high, vol, new double[] { m1, m2 }, false);
        // Without shorting, all weight goes to the less volatile asset 1.
        assertArrayEquals(new double[] { 1, 0 }, nh.minimumVarianceWeights(), 1e-12);
        // Sweeps t from 0 to 4.75 in steps of 0.25; no weight may fall below zero at any of them.
        for (double t = 0; t < 5; t += .25) {
            for (double w : nh.optimalWeights(t)) {
                assertTrue(w >= 0, "no weight below zero at t " + t);
            }
        }
    }
}
