/*
 * Opens each Analysis action on a four-dataset store and checks what the opened window draws and
 * reports. Setup writes the store into a temporary file, swaps it in for the program's own and
 * shows a `Workspace` in a frame; teardown swaps the old store back. `run` answers the dataset
 * chooser by selecting list rows as the list is added. The helpers `series`, `table`, `set` and
 * `option` read and edit the opened panels as a user would. The counts asserted below follow from
 * the seeded data in `open`.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.swap;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Analysis > Statistics, Cross-Plot, GARCH and EWMA, run from the actions as the main window runs them. */
class AnalysisJobsTest {

    @TempDir java.nio.file.Path dir;
    JFrame main;
    Workspace ws;
    Object oldStore;
    /**
     * ACME's 80 log returns, one per step from row t-1 to row t, kept so that tests can compare
     * plotted values against them.
     */
    double[] returns = new double[80];

    @BeforeEach
    void open() throws Exception {
        TestDialogs.install();
        DataStore store = new DataStore(dir.resolve("datasets.xml").toFile());
        // The fixed seed makes every run build the same prices, so the exact counts and values
        // asserted below hold from one run to the next.
        Random r = new Random(7);
        double[] a = new double[81], b = new double[81];
        a[0] = b[0] = 100;
        // Each ACME close is the previous close times exp(return), so the returns are exactly the
        // log returns of ACME. GLOBEX takes half of ACME's return plus its own noise, which gives
        // the cross plot two correlated series.
        for (int t = 1; t <= 80; t++) {
            returns[t - 1] = 0.02 * r.nextGaussian();
            a[t] = a[t - 1] * Math.exp(returns[t - 1]);
            b[t] = b[t - 1] * Math.exp(0.5 * returns[t - 1] + 0.01 * r.nextGaussian());
        }
        store.add(dataset("ACME", a));
        store.add(dataset("GLOBEX", b));
        // TINY has only two closes, so one return. FLAT never changes, so all its returns are
        // zero; the short-series test uses both.
        store.add(dataset("TINY", new double[] { 10, 11 }));
        store.add(dataset("FLAT", new double[] { 5, 5, 5, 5, 5, 5 }));
        // The value `swap` returns is kept here and handed back in `close`, so later tests see the
        // program's own store again.
        oldStore = swap("store", store);
        // `invokeAndWait` builds the frame on the event thread and returns only once it is
        // visible, before the test starts.
        SwingUtilities.invokeAndWait(() -> {
            main = new JFrame();
            main.add(ws = new Workspace());
            main.setSize(1000, 700);
            main.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        swap("store", oldStore);
        SwingUtilities.invokeAndWait(() -> main.dispose());
    }

    /**
     * Gives row i the date i days after a fixed start, with a single Close value keyed by the
     * dataset's second column.
     */
    static Dataset dataset(String id, double[] close) {
        Dataset d = new Dataset(new DataSelection(id, "Daily Quotes", ""),
            new DataField[] { new DataField("Date", DataFormat.DATE), new DataField("Close", DataFormat.NUMBER) });
        for (int i = 0; i < close.length; i++)
            d.addRow(LocalDate.of(2024, 1, 1).plusDays(i).toString(), Map.of(d.getColumns()[1], Double.toString(close[i])));
        return d;
    }

    /** Runs the action; the dataset chooser gets the given rows selected, the transformation its defaults. */
    JInternalFrame run(ContextAction action, int... pick) throws Exception {
        // Any `JList` added to any container while the action runs gets the given rows selected.
        // That is how the dataset chooser is answered. Row indices follow the order used in
        // `open`: 0 is ACME, 1 is GLOBEX, 2 is TINY and 3 is FLAT.
        AWTEventListener chooser = e -> {
            Component c = ((ContainerEvent) e).getChild();
            if (e.getID() == ContainerEvent.COMPONENT_ADDED && c instanceof JList) ((JList<?>) c).setSelectedIndices(pick);
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(chooser, AWTEvent.CONTAINER_EVENT_MASK);
        try {
            SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(this, 0, "")));
        } finally {
            // Removing the listener in `finally` keeps it from selecting rows in lists opened by
            // later runs, even when the action throws.
            Toolkit.getDefaultToolkit().removeAWTEventListener(chooser);
        }
        JInternalFrame[] f = ws.getAllFrames();
        // Null when the workspace has no window at all, which is how a cancelled or empty choice
        // shows up.
        return f.length == 0 ? null : f[0];
    }

    /** The series of the panel's chart, plot by plot. */
    static List<IndexedSeries> series(BasePanel p) {
        // Walks plots, then models, then rows, then items. The result lists every item of the
        // chart in that order, so index 0 is the first series of the first plot.
        List<IndexedSeries> s = new ArrayList<>();
        for (Plot plot : p.getChart().getChart().getView().getPlots())
            for (DataModel m : plot.getModels())
                for (SeriesGroup g : m.getRows())
                    for (SeriesItem i : g.getItems()) s.add((IndexedSeries) i.getData());
        return s;
    }

    /** What the program told the user, without the chooser and transformation dialogs. */
    static List<String> reports() {
        // Dialogs that show a component record that component's `toString`. Those entries come
        // from the chooser and the parameter dialogs, so they are dropped, leaving only text
        // messages.
        return TestDialogs.messages.stream().filter(m -> !m.startsWith("javax.swing.JScrollPane[") && !m.startsWith("drarivan.ParameterPanel[")).toList();
    }

    static String table(BasePanel p) {
        return ((JEditorPane) p.getTable().getViewport().getView()).getText();
    }

    /** Edits a parameter the way its table cell does. */
    static void set(Container panel, String label, Object value) throws Exception {
        // Runs on the event thread and edits the first row of any `ParameterPanel` whose label
        // starts with `label`. A shorter label can therefore match a longer one that comes
        // earlier. The `fail` inside `invokeAndWait` comes back to the caller wrapped by
        // `invokeAndWait`, and the test still fails.
        SwingUtilities.invokeAndWait(() -> {
            for (ParameterPanel pp : findAll(panel, ParameterPanel.class)) {
                JTable t = pp.getTable();
                for (int r = 0; r < t.getRowCount(); r++)
                    if (t.getValueAt(r, 0).toString().startsWith(label)) {
                        t.setValueAt(value, r, 1);
                        return;
                    }
            }
            fail("no parameter " + label);
        });
    }

    /**
     * Reads the combo box item at `index` from the cell editor of the matching row, so a test can
     * pass a value the editor really offers. Returns null when no row matches.
     */
    static Object option(Container panel, String label, int index) {
        for (ParameterPanel pp : findAll(panel, ParameterPanel.class)) {
            JTable t = pp.getTable();
            for (int r = 0; r < t.getRowCount(); r++)
                if (t.getValueAt(r, 0).toString().startsWith(label))
                    return ((JComboBox<?>) ((DefaultCellEditor) t.getCellEditor(r, 1)).getComponent()).getItemAt(index);
        }
        return null;
    }

    @Test
    void statisticsShowsEveryTabAndRedrawsOnParameters() throws Exception {
        JInternalFrame w = run(new StatisticsAction(() -> ws), 0);
        assertEquals("ACME Statistics", w.getTitle());
        Analyzer[] tabs = ((DescriptiveStatisticsGroup) w).getAnalyzers();
        assertEquals(9, tabs.length);
        for (Analyzer a : tabs) {
            BasePanel p = (BasePanel) a;
            assertTrue(series(p).stream().allMatch(s -> s.getCount() > 0), a.getTitle());
            // Plot-only tabs show no `<h3>` heading in their result text. Every other tab does.
            assertEquals(a instanceof SeriesPlotPanel, !table(p).contains("<h3>"), a.getTitle());
        }
        IndexedSeries data = series((BasePanel) tabs[7]).get(0);
        assertEquals(80, data.getCount());
        // Tab 7 plots the returns themselves, so point 41 must equal the generated return at that
        // index.
        assertEquals(returns[41], data.getY(41), 1e-12);
        assertTrue(table((BasePanel) tabs[0]).contains("Jarque-Bera"));

        BasePanel pdf = (BasePanel) tabs[0];
        int bins = series(pdf).get(0).getCount();
        set(pdf, "Bin width", 0.5);
        // The returns have a standard deviation near 0.02, so a bin width of 0.5 holds all 80 of
        // them in one bin.
        assertEquals(1, series(pdf).get(0).getCount());
        set(pdf, "Relative", false);
        // With Relative off, the single bin's height is the raw count of 80 returns.
        assertEquals(80, series(pdf).get(0).getY(0));
        assertTrue(bins > 1);

        BasePanel kde = (BasePanel) tabs[3];
        // Index 500 assumes the density curve has more than 500 points. Changing the bandwidth
        // must change the value there.
        double peak = series(kde).get(0).getY(500);
        set(kde, "Bandwidth", 0.1);
        assertNotEquals(peak, series(kde).get(0).getY(500));
        set(kde, "Cumulative", true);
        // Turning Cumulative on adds a second plot to the chart.
        assertEquals(2, kde.getChart().getChart().getView().getPlots().size());

        BasePanel acf = (BasePanel) tabs[5];
        set(acf, "Lags", 5);
        // The autocorrelation series has exactly one point per lag.
        assertEquals(5, series(acf).get(0).getCount());
        assertEquals(List.of(), reports());
    }

    @Test
    void crossPlotDrawsScatterWithBothRegressions() throws Exception {
        // Rows 0 and 1 select ACME and GLOBEX together.
        JInternalFrame w = run(new CrossPlotAction(() -> ws), 0, 1);
        assertEquals("ACME, GLOBEX - Statistics", w.getTitle());
        BasePanel p = findAll(w, CrossPlotPanel.class).get(0);
        List<IndexedSeries> s = series(p);
        assertEquals(80, s.get(0).getCount());
        // Series 0 is the 80-point scatter. Series 1 and 2 are the two regression curves, each
        // drawn with more than 900 points.
        assertTrue(s.get(1).getCount() > 900 && s.get(2).getCount() > 900);
        assertTrue(table(p).contains("Correlation") && table(p).contains("a<sub>2</sub>"), table(p));
        set(p, "OLS Regression: Order", 0);
        // Order 0 empties only the OLS curve; the other regression keeps its points.
        assertEquals(0, series(p).get(1).getCount());
        assertTrue(series(p).get(2).getCount() > 900);
    }

    @Test
    void garchEstimatesAndReEstimatesOnModelChanges() throws Exception {
        JInternalFrame w = run(new GarchAction(() -> ws), 0);
        assertEquals("ACME - Univariate GARCH", w.getTitle());
        GarchModelPanel model = findAll(w, GarchModelPanel.class).get(0);
        List<IndexedSeries> s = series(model);
        assertEquals(80, s.get(1).getCount());
        // Series 1 holds one value per return. Series 2 holds the forecast, which has a single
        // point until the forecast sample changes below.
        assertEquals(1, s.get(2).getCount());
        assertTrue(table(model).contains("Beta(1)") && table(model).contains("Nelder-Mead"));
        List<BasePanel> panels = findAll(w, BasePanel.class);
        assertEquals(9, panels.size());
        for (BasePanel p : panels) assertTrue(series(p).stream().allMatch(x -> x.getCount() > 0));
        set(model, "Error Distribution", option(model, "Error Distribution", 1));
        // Item 1 of the Error Distribution list adds a DoF parameter to the estimate and item 2 a
        // Shape parameter.
        assertTrue(table(model).contains("DoF"));
        set(model, "Error Distribution", option(model, "Error Distribution", 2));
        assertTrue(table(model).contains("Shape"));
        // a change analyses the residuals again: each residual plot redraws once, and once per own change
        Analyzer[] res = model.getResidualAnalysis().getAnalyzers();
        // The charts of residual tabs 3 to 5, whose repaint requests are counted while the model
        // changes.
        List<Object> charts = new ArrayList<>();
        for (int i = 3; i < 6; i++) charts.add(((BasePanel) res[i]).getChart().getChart());
        int[] draws = new int[3];
        RepaintManager old = RepaintManager.currentManager(main);
        // Counts `addDirtyRegion` calls per chart, each standing for one repaint request, and
        // still passes every call on so painting goes on as usual.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int cw, int ch) {
                if (charts.contains(c)) draws[charts.indexOf(c)]++;
                super.addDirtyRegion(c, x, y, cw, ch);
            }
        });
        try {
            set(model, "GARCH [p]", 2);
            // A model change analyses the residuals again, so each of the three charts asks for
            // exactly one repaint.
            assertArrayEquals(new int[] { 1, 1, 1 }, draws);
            set((BasePanel) res[3], "Bin width", 0.5);
            // Editing tab 3's own parameter repaints only that chart.
            assertArrayEquals(new int[] { 2, 1, 1 }, draws);
        } finally {
            // The manager is restored in `finally` so other tests never count through it.
            RepaintManager.setCurrentManager(old);
        }
        assertTrue(table(model).contains("Beta(2)") && table(model).contains("GARCH(2,1)"));
        set(model, "Forecast Sample", 5);
        // A forecast sample of 5 gives the forecast series five points.
        assertEquals(5, series(model).get(2).getCount());
    }

    @Test
    void ewmaDrawsAndEstimatesAlpha() throws Exception {
        JInternalFrame w = run(new EwmaAction(() -> ws), 0);
        EwmaPlot p = findAll(w, EwmaPlot.class).get(0);
        List<IndexedSeries> s = series(p);
        assertEquals(3, s.size());
        // At step 1 the second series equals the first return, and the third series is the next
        // return minus that value.
        assertEquals(returns[0], s.get(1).getY(1), 1e-12);
        assertEquals(returns[1] - s.get(1).getY(1), s.get(2).getY(1), 1e-12);
        assertFalse(table(p).contains("Alpha"));
        set(p, "Estimate Parameters", true);
        assertTrue(table(p).contains("Alpha") && table(p).contains("LS Function Value"));
        JTable t = findAll(p, ParameterPanel.class).get(0).getTable();
        // Estimating overwrites the first parameter cell, so it no longer holds 0.2. The series
        // name is built from the estimated value.
        assertNotEquals(0.2, t.getValueAt(0, 1));
        assertEquals("ACME EWMA(" + t.getValueAt(0, 1) + ")", series(p).get(1).getName());
    }

    @Test
    void shortSeriesConstantSeriesAndCancelEndQuietly() throws Exception {
        // Cancelling the chooser opens no window.
        TestDialogs.answer = JOptionPane.CANCEL_OPTION;
        assertNull(run(new StatisticsAction(() -> ws), 0));
        TestDialogs.answer = JOptionPane.OK_OPTION;
        // With OK but no rows picked, no window opens either.
        assertNull(run(new GarchAction(() -> ws)));
        // TINY and FLAT are each run through all four actions, picked twice so the cross plot gets
        // two series. Each run is bounded to 60 seconds.
        for (ContextAction a : new ContextAction[] { new StatisticsAction(() -> ws), new CrossPlotAction(() -> ws),
            new GarchAction(() -> ws), new EwmaAction(() -> ws) })
            for (int pick : new int[] { 2, 3 })
                assertTimeoutPreemptively(Duration.ofSeconds(60), () -> assertNotNull(run(a, pick, pick)));
        List<String> titles = new ArrayList<>();
        for (JInternalFrame f : ws.getAllFrames()) titles.add(f.getTitle());
        // Eight runs leave seven windows in the workspace.
        assertEquals(7, titles.size(), titles.toString());
        // The only message from those eight runs is the singular matrix error.
        assertEquals(List.of("org.apache.commons.math3.linear.SingularMatrixException: matrix is singular"), reports());
        KernelDensityPlot kde = findAll(ws.getAllFrames()[titles.indexOf("FLAT Statistics")], KernelDensityPlot.class).get(0);
        // A zero bandwidth on FLAT's zero-spread returns must still finish within 20 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> set(kde, "Bandwidth", 0.0));
    }
}
