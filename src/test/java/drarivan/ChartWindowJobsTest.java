/*
 * Drives a security chart window the way a user would: setup writes an 80-day quote dataset into a
 * temporary store, opens it in a Workspace frame and keeps the chart control and its surface.
 * Tests pick menu items and click buttons bound to actions, send synthetic mouse and Ctrl-key
 * events to the surface at pixels converted from data coordinates, and check drawings, regressions
 * and indicator series against values worked out here from the same close(i) prices. Parameter
 * dialogs are filled by an AWT listener armed with edit before the action, and painted images are
 * checked by counting bluish pixels. Teardown restores the swapped store and selection and
 * disposes the frame and any dialogs.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.on;
import static drarivan.TestDialogs.swap;
import static java.awt.event.MouseEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Drawings, regressions and indicators on a security chart window, through its menus, mouse and buttons. */
class ChartWindowJobsTest {

    /**
     * Number of daily rows; the indicator checks use N - 1 as the last index.
     */
    static final int N = 80;
    /**
     * Names as shown on the menu and on the created element; the order matters, since the drawing
     * test reads element k at index k and builds entries 3 and 4 by clicks.
     */
    static final String[] DRAWINGS = {"Line", "Horizontal Line", "Arc", "Multi Line", "Elliott Waves", "Fibonacci Time Zones",
        "Fibonacci Trend Channel", "Fibonacci Trend Grid", "Gann Fan", "Speed Resistance Fan"};
    /**
     * Holds the dataset store file and the saved chart file.
     */
    @TempDir Path dir;
    JFrame frame;
    JInternalFrame win;
    ChartControl chart;
    ChartSurface surface;
    Object oldStore, oldSel;
    /**
     * The listener armed by edit, kept so teardown and the next edit can remove it.
     */
    AWTEventListener editor;

    @BeforeEach
    void open() throws Exception {
        TestDialogs.install();
        // Each day's open and close equal close(i), with high and low one above and one below.
        DataField[] f = {new DataField("Date", DataFormat.DATE), new DataField("Open", DataFormat.NUMBER), new DataField("High", DataFormat.NUMBER),
            new DataField("Low", DataFormat.NUMBER), new DataField("Close", DataFormat.NUMBER)};
        Dataset ds = new Dataset(new DataSelection("H7", "H7 Quotes", ""), f);
        for (int i = 0; i < N; i++) {
            Map<DataField, String> v = new HashMap<>();
            v.put(f[1], "" + close(i));
            v.put(f[2], "" + (close(i) + 1));
            v.put(f[3], "" + (close(i) - 1));
            v.put(f[4], "" + close(i));
            ds.addRow(LocalDate.of(2024, 1, 1).plusDays(i).toString(), v);
        }
        DataStore store = new DataStore(dir.resolve("datasets.xml").toFile());
        store.add(ds);
        // The store and selection are swapped out and the old values kept for teardown.
        oldStore = swap("store", store);
        oldSel = swap("selection", null);
        on(() -> {
            frame = new JFrame();
            Workspace ws = new Workspace();
            frame.add(ws);
            frame.setSize(1000, 800);
            frame.setVisible(true);
            // Selecting the dataset opens its chart as the workspace's first internal frame, which
            // is enlarged and validated before the chart panel is looked up.
            DataRepository.select(() -> ws, new DataSelection("H7", "H7 Quotes", ""));
            win = ws.getAllFrames()[0];
            win.setSize(900, 700);
            win.validate();
            chart = findAll(win, ChartPanel.class).get(0).getChart();
            surface = (ChartSurface) chart.getPlotHolder().get();
        });
        // An initial paint gives plot 0 its bounds before any coordinate conversion.
        paint();
    }

    @AfterEach
    void close() throws Exception {
        // Removes the listener in case a test armed edit but no dialog used it.
        Toolkit.getDefaultToolkit().removeAWTEventListener(editor);
        swap("store", oldStore);
        swap("selection", oldSel);
        on(() -> {
            for (Window w : Window.getWindows()) if (w == frame || w instanceof JDialog) w.dispose();
        });
    }

    @Test
    void drawingsAreDrawnSelectedMovedEditedDuplicatedDeletedUndoneAndSaved() throws Exception {
        List<?> deco = model(0).getDecorations().getRenderers();
        // The line runs from (10, 45) to (30, 48): a zero-length drag at its midpoint (20, 46.5)
        // selects it, a drag from its end point moves that point to (40, 50), and a drag from the
        // new midpoint (25, 47.5) shifts the whole line by 5 in x.
        menu("Line");
        drag(10, 45, 30, 48);
        Line line = (Line) deco.get(0);
        drag(20, 46.5, 20, 46.5);
        assertSame(line, ((SeriesSelection) surface.getSelected()).getElement());
        drag(30, 48, 40, 50);
        assertEquals(40, line.getPoint(1).getX(), 0.2);
        assertEquals(50, line.getPoint(1).getY(), 0.2);
        drag(25, 47.5, 30, 47.5);
        assertEquals(15, line.getPoint(0).getX(), 0.2);
        assertEquals(45, line.getPoint(1).getX(), 0.2);
        // Counts pixels in the rightmost 40 of the plot area; after the first two parameter rows
        // are set true, RightExt and LeftExt are on and the extension adds blue there.
        Rectangle a = plot(0).getTitle().getBounds();
        Rectangle edge = new Rectangle(a.x + a.width - 40, a.y, 40, a.height);
        int before = count(paint(), edge);
        edit(true, true);
        act(PropertiesAction.class);
        assertEquals(true, line.getPropertyOrDefault("RightExt", null));
        assertTrue(count(paint(), edge) > before, "the right extension is drawn");

        // The duplicate has its own points, offset 10 pixels right and 10 pixels down, and its own
        // properties.
        act(DuplicateAction.class);
        Line copy = (Line) deco.get(1);
        assertNotSame(line.getPoints(), copy.getPoints());
        assertEquals(px(line.getPoint(0).getX()) + 10, px(copy.getPoint(0).getX()), 1);
        assertEquals(py(line.getPoint(0).getY()) + 10, py(copy.getPoint(0).getY()), 1);
        copy.getProperty("LeftExt").setValue(false);
        assertEquals(true, line.getPropertyOrDefault("LeftExt", null));
        // YES answers the delete confirmation; Ctrl+Z and Ctrl+Y undo and redo the delete, and a
        // second Ctrl+Z also undoes the duplicate.
        TestDialogs.answer = JOptionPane.YES_OPTION;
        select(copy);
        act(DeleteAction.class);
        assertEquals(List.of(line), deco);
        key(KeyEvent.VK_Z);
        assertEquals(List.of(line, copy), deco);
        key(KeyEvent.VK_Y);
        assertEquals(List.of(line), deco);
        key(KeyEvent.VK_Z);
        key(KeyEvent.VK_Z);
        assertEquals(List.of(line), deco, "undoing the duplicate");

        // Each other drawing is made from its menu item and must add blue pixels in the plot area,
        // then undo back to the earlier count and redo the same object into slot k.
        for (int k = 1; k < DRAWINGS.length; k++) {
            int shown = count(paint(), a);
            menu(DRAWINGS[k]);
            // Multi Line takes three left clicks ended by a right click, Elliott Waves nine left
            // clicks; clicks alternate between y 47 and 53, so the second point is at 53.
            if (k == 3 || k == 4) {
                for (int c = 0; c < (k == 3 ? 3 : 9); c++) click(50 + 3 * c, c % 2 == 0 ? 47 : 53, BUTTON1);
                if (k == 3) click(70, 50, BUTTON3);
            } else {
                drag(50, 47, 65, 53);
            }
            ChartElement el = (ChartElement) deco.get(k);
            assertEquals(DRAWINGS[k], el.getName());
            assertTrue(count(paint(), a) > shown, DRAWINGS[k]);
            if (k == 3 || k == 4) {
                assertEquals(k == 3 ? 3 : 9, el.getPoints().size(), "one point per click");
                assertEquals(53, el.getPoint(1).getY(), 0.5);
            }
            // Setting the first property row true on the Multi Line adds pixels, the closed path
            // the assertion message names.
            if (k == 3) {
                select(el);
                int open = count(paint(), a);
                edit(true);
                act(PropertiesAction.class);
                assertTrue(count(paint(), a) > open, "the closed path is drawn");
            }
            key(KeyEvent.VK_Z);
            assertFalse(deco.contains(el));
            assertEquals(shown, count(paint(), a));
            key(KeyEvent.VK_Y);
            assertSame(el, deco.get(k));
        }
        select(null);
        int all = count(paint(), a);
        // TestDialogs.file answers the file chooser for both save and open; New empties plot 0
        // before the chart is read back.
        TestDialogs.file = dir.resolve("c.xml").toFile();
        act(SaveChartAction.class);
        act(NewChartAction.class);
        assertEquals(0, plot(0).getModels().length);
        act(OpenChartAction.class);
        List<?> back = model(0).getDecorations().getRenderers();
        assertEquals(DRAWINGS.length, back.size());
        for (int k = 0; k < DRAWINGS.length; k++) {
            ChartElement e = (ChartElement) deco.get(k), r = (ChartElement) back.get(k);
            assertEquals(e.getClass(), r.getClass());
            for (int i = 0; i < e.getPoints().size(); i++) {
                assertEquals(e.getPoint(i).getX(), r.getPoint(i).getX());
                assertEquals(e.getPoint(i).getY(), r.getPoint(i).getY());
            }
        }
        // A horizontal line keeps NaN as its x after the round trip, and the reopened chart paints
        // the same number of blue pixels.
        assertTrue(Double.isNaN(((HorizontalLine) back.get(1)).getPoint(0).getX()));
        assertEquals(all, count(paint(), a));
    }

    @Test
    void regressionsFitTheDraggedRangeAndPropertiesRefitAndShowStatistics() throws Exception {
        // Each regression is dragged over data x 19.5..50.5 at y 50; it must get statistics, draw,
        // and start at a fitted y other than the dragged 50.
        String[] names = {"Polynomial Regression", "Logarithmic Regression", "Potential Regression", "Hyperbolic Regression", "Normal Kernel Regression"};
        List<?> deco = model(0).getDecorations().getRenderers();
        Rectangle a = plot(0).getTitle().getBounds();
        for (int k = 0; k < names.length; k++) {
            int shown = count(paint(), a);
            menu(names[k]);
            drag(19.5, 50, 50.5, 50);
            RegressionModel r = (RegressionModel) deco.get(k);
            assertEquals(names[k], r.getName());
            assertNotNull(r.getStatistics());
            assertTrue(count(paint(), a) > shown, names[k]);
            assertNotEquals(50, r.getPoint(0).getY(), 1e-6);
        }
        RegressionModel poly = (RegressionModel) deco.get(0), kernel = (RegressionModel) deco.get(4);
        select(poly);
        TestDialogs.messages.clear();
        edit(1L);
        act(PropertiesAction.class);
        // Reference least-squares line over the 31 points at x 20..50, where row i lies at x i +
        // 1: slope b = (n Σxy - Σx Σy) / (n Σxx - (Σx)²) and intercept c = (Σy - b Σx) / n with n
        // = 31; once the first parameter row is set to 1, both end points of the polynomial must
        // sit on this line.
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (int i = 19; i < 50; i++) {
            sx += i + 1;
            sy += close(i);
            sxx += (i + 1) * (i + 1);
            sxy += (i + 1) * close(i);
        }
        double b = (31 * sxy - sx * sy) / (31 * sxx - sx * sx), c = (sy - b * sx) / 31;
        for (int k = 0; k < 2; k++) assertEquals(c + b * poly.getPoint(k).getX(), poly.getPoint(k).getY(), 1e-9);
        // Two dialogs are recorded: the parameter table, then the fit statistics shown in a scroll
        // pane.
        assertEquals(2, TestDialogs.messages.size(), "parameters, then the fit statistics");
        assertTrue(TestDialogs.messages.get(1).contains("JScrollPane"));
        // Statistics cell [1][1] of the kernel regression must rise when its first parameter is
        // set to 0.2.
        double r2 = (Double) kernel.getStatistics()[1][1];
        select(kernel);
        edit(0.2);
        act(PropertiesAction.class);
        assertTrue((Double) kernel.getStatistics()[1][1] > r2, "a narrower kernel fits closer");
    }

    @Test
    void indicatorsAskForParametersAndAddTheirSeries() throws Exception {
        double[] y = new double[N];
        for (int i = 0; i < N; i++) y[i] = close(i);
        // edit arms the listener for one table only, so only EMA gets 5; Bollinger Bands and MACD
        // keep the parameters shown in their names (20, 2 and 12, 26, 9), and one dialog is
        // recorded per indicator.
        edit(5L);
        menu("EMA");
        menu("BollingerBands");
        menu("MACD");
        menu("Momentum");
        menu("Percent Change");
        assertEquals(5, TestDialogs.messages.size());
        // EMA and Bollinger Bands become rows of plot 0 after the price row; MACD, Momentum and
        // Percent Change each get a new plot, four plots in all.
        List<SeriesGroup> rows = model(0).getRows();
        assertEquals(3, rows.size());
        assertEquals("EMA(5) EMA", name(rows.get(1), 0));
        assertEquals(ema(y, 5)[N - 1], data(rows.get(1), 0).getY(N - 1), 1e-9);
        IndexedSeries upper = data(rows.get(2), 1);
        assertEquals("BollingerBands(20,2,false) Upper-Band", upper.getName());
        // Upper band at the last point: mean of the last 20 closes plus twice their population
        // standard deviation, dividing by 20.
        double m = 0, s = 0;
        for (int i = N - 20; i < N; i++) m += y[i] / 20;
        for (int i = N - 20; i < N; i++) s += (y[i] - m) * (y[i] - m) / 20;
        assertEquals(m + 2 * Math.sqrt(s), upper.getY(upper.getCount() - 1), 1e-9);

        assertEquals(4, chart.getView().getPlots().size());
        SeriesGroup macd = plot(1).getModels()[0].getRows().get(0);
        // MACD line = EMA12 - EMA26 and signal = EMA9 of that line, using the ema helper, so the
        // chart's series must match its seeding from the first value.
        double[] line = new double[N], hist = new double[N], fast = ema(y, 12), slow = ema(y, 26);
        for (int i = 0; i < N; i++) line[i] = fast[i] - slow[i];
        double[] sig = ema(line, 9);
        assertEquals("MACD(12,26,9) Histogram", name(macd, 0));
        assertEquals(line[N - 1], data(macd, 1).getY(N - 1), 1e-9);
        assertEquals(sig[N - 1], data(macd, 2).getY(N - 1), 1e-9);
        // The histogram is line minus signal; each sign change between i - 1 and i expects a Buy
        // (turning positive) or Sell mark at x i + 1, after a horizontal line at zero first in the
        // layer.
        List<String> marks = new ArrayList<>(), own = new ArrayList<>();
        for (int i = 1; i < N; i++) {
            hist[i] = line[i] - sig[i];
            if (hist[i - 1] * hist[i] < 0) own.add((hist[i] > 0 ? "Buy " : "Sell ") + (i + 1));
        }
        List<?> layer = macd.getLayers().get(0).getRenderers();
        assertEquals(0, ((HorizontalLine) layer.get(0)).getPoint(0).getY());
        for (Object o : layer.subList(1, layer.size()))
            marks.add(((TextAnnotation) o).getPropertyOrDefault("Text", "") + " " + (int) ((TextAnnotation) o).getPoint(0).getX());
        assertFalse(own.isEmpty());
        assertEquals(own, marks);
        // Momentum at index N - 6 equals the last close minus the close five rows earlier; Percent
        // Change at N - 2 equals the last close's percent change, drawn as a histogram.
        SeriesGroup mom = plot(2).getModels()[0].getRows().get(0), pct = plot(3).getModels()[0].getRows().get(0);
        assertEquals(0, ((HorizontalLine) mom.getLayers().get(0).getRenderers().get(0)).getPoint(0).getY());
        assertEquals(y[N - 1] - y[N - 6], data(mom, 0).getY(N - 6), 1e-9);
        assertEquals(100 * (y[N - 1] / y[N - 2] - 1), data(pct, 0).getY(N - 2), 1e-9);
        assertInstanceOf(Histogram.class, pct.getItems().get(0).getRenderer());
    }

    @Test
    void drawingOutsideAnyWindowRegressionOverOnePointAndIndicatorOnEmptyChartBreakNothing() throws Exception {
        List<?> deco = model(0).getDecorations().getRenderers();
        // Pressing 3 pixels below plot 0 hits no plot, so the Line drawing adds nothing.
        Rectangle b = plot(0).getBounds();
        menu("Line");
        mouse(MOUSE_PRESSED, b.x + 50, b.y + b.height + 3, BUTTON1);
        mouse(MOUSE_DRAGGED, b.x + 90, b.y + b.height + 3, BUTTON1);
        mouse(MOUSE_RELEASED, b.x + 90, b.y + b.height + 3, BUTTON1);
        assertNull(surface.plotAt(b.x + 50, b.y + b.height + 3));
        assertTrue(deco.isEmpty());
        // A drag from x 19.8 to 20.2 covers only the point at x 20, so the regression exists
        // without statistics, and painting it must not fail.
        menu("Polynomial Regression");
        drag(19.8, 50, 20.2, 50);
        RegressionModel r = (RegressionModel) deco.get(0);
        assertNull(r.getStatistics());
        paint();
        // On a new, empty chart EMA, MACD and a Line drag add no plot and no model.
        act(NewChartAction.class);
        menu("EMA");
        menu("MACD");
        menu("Line");
        mouse(MOUSE_PRESSED, 100, 100, BUTTON1);
        mouse(MOUSE_RELEASED, 200, 200, BUTTON1);
        assertEquals(1, chart.getView().getPlots().size());
        assertEquals(0, plot(0).getModels().length);
    }

    // --- helpers ---

    static double close(int i) {
        // Smooth test prices: a sine of period 10π rows and amplitude 8 around 50, plus a rise of
        // 0.05 per row.
        return 50 + 8 * Math.sin(i / 5.0) + i * 0.05;
    }

    static double[] ema(double[] y, int n) {
        // EMA seeded with the first value and smoothing 2 / (n + 1); for n = 5 each step moves a
        // third of the way toward the new value.
        double[] e = new double[y.length];
        e[0] = y[0];
        for (int i = 1; i < y.length; i++) e[i] = e[i - 1] + 2.0 / (n + 1) * (y[i] - e[i - 1]);
        return e;
    }

    static IndexedSeries data(SeriesGroup g, int i) {
        // Data of item i in a row, cast to IndexedSeries so getY can be read by index.
        return (IndexedSeries) g.getItems().get(i).getData();
    }

    static String name(SeriesGroup g, int i) {
        return g.getItems().get(i).getData().getName();
    }

    /** Sets the rows of the next parameter table as the user would, when the dialog puts it up. */
    void edit(Object... values) {
        // Only one listener is live: the previous one is dropped first, and the new one removes
        // itself on the first ParameterPanel added, so a single edit fills a single dialog, with
        // values[i] going into column 1 of row i.
        Toolkit.getDefaultToolkit().removeAWTEventListener(editor);
        editor = e -> {
            if (e.getID() == ContainerEvent.COMPONENT_ADDED && ((ContainerEvent) e).getChild() instanceof ParameterPanel) {
                Toolkit.getDefaultToolkit().removeAWTEventListener(editor);
                JTable t = ((ParameterPanel) ((ContainerEvent) e).getChild()).getTable();
                for (int i = 0; i < values.length; i++) t.setValueAt(values[i], i, 1);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(editor, AWTEvent.CONTAINER_EVENT_MASK);
    }

    void menu(String text) throws Exception {
        // Looks only at items placed directly in each top-level menu of the window's menu bar, and
        // fails the test if no item text matches.
        on(() -> {
            JMenuBar bar = win.getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++)
                for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
                    if (text.equals(bar.getMenu(m).getItem(i).getText())) {
                        bar.getMenu(m).getItem(i).doClick();
                        return;
                    }
            fail("no menu item " + text);
        });
    }

    void act(Class<?> action) throws Exception {
        // Clicks the first button in the window whose action is an instance of the given class;
        // get() throws when none exists.
        on(() -> findAll(win, AbstractButton.class).stream().filter(b -> action.isInstance(b.getAction())).findFirst().get().doClick());
    }

    void select(ChartElement el) throws Exception {
        on(() -> surface.setSelected(el == null ? null : new SeriesSelection(plot(0), el)));
    }

    Plot plot(int i) {
        return chart.getView().getPlots().get(i);
    }

    DataModel model(int i) {
        return plot(i).getModels()[0];
    }

    int px(double x) {
        // Converts data to pixels through model 0's mapper against plot 0's title bounds, rounded
        // to whole pixels.
        return (int) Math.round(model(0).getMapper().toScreenX(x, plot(0).getTitle().getBounds()));
    }

    int py(double y) {
        return (int) Math.round(model(0).getMapper().toScreenY(y, plot(0).getTitle().getBounds()));
    }

    void drag(double x0, double y0, double x1, double y1) throws Exception {
        // Press, one drag at the midpoint, one at the end and release, all with button 1; equal
        // ends act as a click on the spot.
        mouse(MOUSE_PRESSED, px(x0), py(y0), BUTTON1);
        mouse(MOUSE_DRAGGED, px((x0 + x1) / 2), py((y0 + y1) / 2), BUTTON1);
        mouse(MOUSE_DRAGGED, px(x1), py(y1), BUTTON1);
        mouse(MOUSE_RELEASED, px(x1), py(y1), BUTTON1);
    }

    void click(double x, double y, int button) throws Exception {
        mouse(MOUSE_PRESSED, px(x), py(y), button);
        mouse(MOUSE_RELEASED, px(x), py(y), button);
    }

    void mouse(int id, int x, int y, int button) throws Exception {
        // Released events carry no button mask; pressed and dragged ones carry button 3's mask,
        // otherwise button 1's.
        int mods = id == MOUSE_RELEASED ? 0 : button == BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        on(() -> surface.dispatchEvent(new MouseEvent(surface, id, 0, mods, x, y, 1, false, button)));
    }

    void key(int code) throws Exception {
        // Sends Ctrl plus the key code as a KEY_PRESSED event, which the drawing test uses for
        // Ctrl+Z and Ctrl+Y.
        on(() -> surface.dispatchEvent(new KeyEvent(surface, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED)));
    }

    BufferedImage paint() throws Exception {
        // Paints the surface into a fresh image of its current size.
        BufferedImage img = new BufferedImage(surface.getWidth(), surface.getHeight(), BufferedImage.TYPE_INT_RGB);
        on(() -> surface.paint(img.createGraphics()));
        return img;
    }

    /** Pixels in the drawings' blue (full or dimmed), not the price bars' colour. */
    static int count(BufferedImage img, Rectangle r) {
        // Counts pixels in r with blue above 200 and red and green below 140; r must lie inside
        // the image.
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++) {
                Color c = new Color(img.getRGB(x, y));
                if (c.getBlue() > 200 && c.getRed() < 140 && c.getGreen() < 140) n++;
            }
        return n;
    }
}
