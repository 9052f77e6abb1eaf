/*
 * Drives the chart window's tools through the same buttons, keys and mouse events a user would
 * produce, then checks the chart model and the painted pixels. Setup opens a 60-day price dataset
 * through `DataRepository.select`. It then adds a second window holding an oscillator, a reference
 * line at 0 and a Sell label, and paints once so that plot, axis and legend bounds are laid out.
 * Tests find toolbar buttons by the class of their action, and send events straight to the
 * `ChartSurface`. Drawings are checked by counting coloured pixels inside bounds the chart
 * reports. `close` restores the swapped store and selection.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.on;
import static drarivan.TestDialogs.swap;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The chart jobs, on a security chart window opened as Select Security opens it and on an analysis panel. */
class ChartJobsTest {

    @TempDir Path dir;
    JFrame frame;
    Workspace ws;
    ChartControl chart;
    ChartSurface surface;
    Dataset ds;
    Object oldStore, oldSelection;

    @BeforeEach
    void open() throws Exception {
        TestDialogs.install();
        ds = quotes("H6Q", 60);
        DataStore store = new DataStore(dir.resolve("datasets.xml").toFile());
        store.add(ds);
        oldStore = swap("store", store);
        // Any selection left by earlier code is cleared so the window opened here starts fresh.
        // The old value is restored in `close`.
        oldSelection = swap("selection", null);
        on(() -> {
            frame = new JFrame();
            frame.add(ws = new Workspace());
            frame.setSize(1000, 800);
            frame.setVisible(true);
            // Opens the chart window as Select Security does, then gives it a fixed size so the
            // pixel checks below have room.
            DataRepository.select(() -> ws, new DataSelection("H6Q", "H6 Quotes", ""));
            JInternalFrame w = ws.getAllFrames()[0];
            w.setSize(900, 700);
            w.validate();
            chart = findAll(w, ChartPanel.class).get(0).getChart();
            surface = (ChartSurface) chart.getPlotHolder().get();
            // A second window as an indicator adds one: a line, a reference line and a Sell label.
            TextAnnotation sell = new TextAnnotation();
            sell.setText("Sell");
            // The Sell label is anchored at x 30, y -2.5 in the second window's data units.
            sell.calculatePoints(null, 30, -2.5, 0, 0);
            // Adds model group 1, a second stacked window whose line runs from x 1 to 60, with an
            // `AxisBound` at 0 drawn as the reference line.
            DataXmlCodec.addDataModel(chart.getView(), 1, new SeriesItem[] {new Series(new DataSeries("Osc", xs(60), osc(60)), new LineRenderer(), null)},
                new Axis[] {new AxisBound(0, AxisKind.RANGE), sell});
            chart.getView().updateData();
        });
        // Painting once sets the bounds that the tests and `pressOn` read.
        paint();
    }

    @AfterEach
    void close() throws Exception {
        swap("store", oldStore);
        swap("selection", oldSelection);
        on(() -> frame.dispose());
    }

    @Test
    void chartDrawsStackedWindowsAndTheDividerResizesThem() throws Exception {
        BufferedImage img = paint();
        Plot p0 = plot(0), p1 = plot(1);
        // The plot's title bounds serve as its drawing area. Blue pixels there come from the price
        // bars and the oscillator line.
        assertTrue(count(img, p0.getTitle().getBounds(), ChartJobsTest::blue) > 200, "price bars");
        assertTrue(count(img, p1.getTitle().getBounds(), ChartJobsTest::blue) > 50, "second window's line");
        Rectangle y = ((PlotSeries) p0.getSeries().get(0)).getRenderer().getBounds(), x = chart.getView().getLegend().getBounds(), l = p0.getLegend().getBounds();
        // Each label check moves the rectangle a few pixels inside the reported bounds, so that
        // only text pixels are counted.
        assertTrue(count(img, new Rectangle(y.x + 6, y.y, y.width, y.height), ChartJobsTest::dark) > 20, "y axis labels");
        assertTrue(count(img, new Rectangle(x.x + 2, x.y + 5, x.width - 4, x.height - 6), ChartJobsTest::dark) > 20, "x axis labels");
        assertTrue(count(img, new Rectangle(l.x + 11, l.y + 2, 40, l.height - 4), ChartJobsTest::dark) > 10, "legend text readable");
        Rectangle a = p1.getTitle().getBounds();
        int y0 = (int) Math.round(mapper(1).toScreenY(0, a));
        // The reference line counts as drawn when grey pixels (red equal to blue, below 200) in a
        // 3-pixel strip at y 0 cover more than a third of the width.
        assertTrue(count(img, new Rectangle(a.x, y0 - 1, a.width, 3), c -> c.getRed() == c.getBlue() && c.getRed() < 200) > a.width / 3, "reference line");
        int lx = (int) mapper(1).toScreenX(30, a), ly = (int) mapper(1).toScreenY(-2.5, a);
        assertTrue(count(img, new Rectangle(lx, ly - 15, 30, 15), ChartJobsTest::dark) > 10, "Sell label");
        assertEquals(mapper(0).getXAxis().getMin(), mapper(1).getXAxis().getMin());
        // The windows share one x axis and are stacked with no gap: window 1 starts where window 0
        // ends.
        assertEquals(p0.getBounds().y + p0.getBounds().height, p1.getBounds().y);

        int h1 = p1.getBounds().height, top = p1.getBounds().y;
        // Pressing on the top edge of window 1 grabs the divider. Dragging it 60 pixels up should
        // make the window 60 pixels taller, give or take 2.
        mouse(MouseEvent.MOUSE_PRESSED, 300, top, 1);
        mouse(MouseEvent.MOUSE_DRAGGED, 300, top - 60, 1);
        mouse(MouseEvent.MOUSE_RELEASED, 300, top - 60, 1);
        paint();
        assertEquals(h1 + 60, plot(1).getBounds().height, 2);
    }

    @Test
    void zoomButtonsWheelKeysArrowsScrollBarAndZoomTool() throws Exception {
        // `v` and `d` are the live range objects and are read again after each step, so every
        // check sees the current view.
        Range v = chart.getView().getAxisManager().getContext().getViewRange(), d = chart.getView().getAxisManager().getContext().getDataRange();
        double len = v.getLength();
        on(() -> button(chart.getParent(), ZoomInAction.class).doClick());
        assertTrue(v.getLength() < len * 0.9);
        on(() -> button(chart.getParent(), ZoomOutAction.class).doClick());
        assertTrue(v.getLength() > len * 0.9);
        Rectangle a = plot(0).getTitle().getBounds();
        int sx = a.x + a.width / 4;
        double at = mapper(0).toDataX(sx, a), before = v.getLength();
        // One wheel notch at a quarter of the width, with rotation -1, zooms in. The data x under
        // the cursor must stay within 0.5.
        on(() -> surface.dispatchEvent(new MouseWheelEvent(surface, MouseEvent.MOUSE_WHEEL, 0, 0, sx, 200, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
        assertTrue(v.getLength() < before);
        assertEquals(at, mapper(0).toDataX(sx, a), 0.5, "wheel zooms at the cursor");
        before = v.getLength();
        // A typed '+' reaches the bindings `ZoomAction` installs on the chart. '+' zooms around
        // the view centre and '-' zooms out by the same step as the Zoom Out button.
        key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '+', 0);
        assertTrue(v.getLength() < before);
        before = v.getLength();
        key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '-', 0);
        assertTrue(v.getLength() > before);
        double min = v.getMin();
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(v.getMin() > min);
        min = v.getMin();
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, 0);
        assertTrue(v.getMin() < min);
        JScrollBar bar = findAll(frame, JScrollBar.class).get(0);
        on(() -> bar.setValue(0));
        // Moving the scroll bar to 0 puts the view's start at the start of the data.
        assertEquals(d.getMin(), v.getMin(), 1e-6);

        SeriesPlotPanel p = new SeriesPlotPanel();
        on(() -> {
            p.analyze("S", osc(100));
            frame.setContentPane(p);
            frame.validate();
        });
        ChartControl c = p.getChart().getChart();
        ChartSurface s = (ChartSurface) c.getPlotHolder().get();
        // Painting into a throwaway image lays out the new panel's chart before its bounds are
        // read.
        on(() -> s.paint(new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics()));
        Rectangle b = c.getView().getPlots().get(0).getTitle().getBounds();
        CoordinateMapper m = c.getView().getPlots().get(0).getModels()[0].getMapper();
        double x0 = m.toDataX(b.x + 100, b), x1 = m.toDataX(b.x + 300, b);
        on(() -> {
            button(c.getParent(), ChartZoomTool.class).doClick();
            // The drag runs from right to left, yet the view must span x0 to x1 in that order, so
            // the zoom tool sorts the two ends.
            s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_PRESSED, 0, 0, b.x + 300, b.y + 50, 1, false, 1));
            s.dispatchEvent(new MouseEvent(s, MouseEvent.MOUSE_RELEASED, 0, 0, b.x + 100, b.y + 50, 1, false, 1));
        });
        Range r = c.getView().getAxisManager().getContext().getViewRange();
        assertEquals(x0, r.getMin(), 1e-9);
        assertEquals(x1, r.getMax(), 1e-9);
    }

    @Test
    void selectRestyleMoveDeleteUndoRedoAndCopyPasteDisabled() throws Exception {
        // Presses on the 21st price point, which must select the price series.
        pressOn(0, 20);
        assertInstanceOf(SeriesElement.class, surface.getSelected());
        TestDialogs.input = new AreaRenderer();
        // A double click opens the series properties. Its answer, `TestDialogs.input`, is the
        // renderer that ends up on the series.
        mouse(MouseEvent.MOUSE_CLICKED, 0, 0, 2);
        assertInstanceOf(AreaRenderer.class, item(0).getRenderer());
        TestDialogs.input = new BarRenderer();
        on(() -> button(chart.getParent(), PropertiesAction.class).doClick());
        assertInstanceOf(BarRenderer.class, item(0).getRenderer());
        // Ctrl+Z undoes the Properties change back to the area renderer, and Ctrl+Y redoes it.
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
        assertInstanceOf(AreaRenderer.class, item(0).getRenderer());
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Y, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
        assertInstanceOf(BarRenderer.class, item(0).getRenderer());

        TestDialogs.answer = JOptionPane.YES_OPTION;
        pressOn(1, 10);
        // Deleting asks first. The YES answer set above lets the oscillator go, and undo brings it
        // back.
        on(() -> button(chart.getParent(), DeleteAction.class).doClick());
        assertEquals(0, plot(1).getModels()[0].getRows().size());
        assertTrue(TestDialogs.messages.contains("Delete Osc from the chart?"));
        key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
        assertEquals(1, plot(1).getModels()[0].getRows().size());

        String[] opts = {"Move scale to window", "Move scale to new windows", "Merge series with scale", "Display series on new scale", "Display series in new windows"};
        // Each row lists the number of windows, the models in window 1 and the models in window 0
        // after the oscillator is dragged into the price window with that option.
        int[][] expect = {{2, 0, 2}, {3, 0, 1}, {2, 0, 1}, {2, 0, 2}, {3, 0, 1}};
        for (int k = 0; k < opts.length; k++) {
            // Each option needs the chart in its original layout, so every pass after the first
            // rebuilds the fixture, and every pass tears it down at its end.
            if (k > 0) open();
            TestDialogs.answer = JOptionPane.OK_OPTION;
            TestDialogs.input = opts[k];
            pressOn(1, 10);
            Rectangle a = plot(0).getTitle().getBounds();
            mouse(MouseEvent.MOUSE_RELEASED, a.x + 50, a.y + 50, 1);
            List<Plot> ps = chart.getView().getPlots();
            assertEquals(expect[k][0], ps.size(), opts[k]);
            assertEquals(expect[k][1], ps.get(1).getModels().length, opts[k]);
            assertEquals(expect[k][2], ps.get(0).getModels().length, opts[k]);
            // Only the Merge option puts both series into the price window's first model.
            assertEquals(k == 2 ? 2 : 1, ps.get(0).getModels()[0].getRows().size(), opts[k]);
            close();
        }
        // Rebuilds the fixture after the loop's last `close`, so the copy and paste checks and the
        // teardown have a window to work on.
        open();
        assertFalse(button(chart.getParent(), CopyAction.class).isEnabled());
        assertFalse(button(chart.getParent(), PasteAction.class).isEnabled());
    }

    @Test
    void saveNewOpenAndReportBrokenOrMissingCharts() throws Exception {
        File f = dir.resolve("c.xml").toFile();
        Line line = new Line();
        line.setColor(Color.BLUE);
        line.setStroke(new BasicStroke(1f));
        line.setHitTarget(ds.getKey());
        // A line drawn from (5, 45) to (40, 55) on the price data, used to check that decorations
        // survive a save and reload.
        line.calculatePoints(ds, 5, 45, 40, 55);
        on(() -> {
            plot(0).getModels()[0].getDecorations().addRenderer(line);
            item(0).setRenderer(new PointRenderer());
            TestDialogs.file = f;
            button(chart.getParent(), SaveChartAction.class).doClick();
            button(chart.getParent(), NewChartAction.class).doClick();
        });
        // New Chart leaves the price window with no models.
        assertEquals(0, plot(0).getModels().length);
        on(() -> button(chart.getParent(), OpenChartAction.class).doClick());
        assertEquals(2, chart.getView().getPlots().size());
        // The reloaded series is the same `Dataset` object held in the store.
        assertSame(ds, item(0).getData());
        assertInstanceOf(PointRenderer.class, item(0).getRenderer());
        Line back = (Line) plot(0).getModels()[0].getDecorations().getRenderers().get(0);
        assertEquals(55, back.getPoint(1).getY(), 1e-9);
        TextAnnotation t = (TextAnnotation) plot(1).getModels()[0].getRows().get(0).getLayers().get(0).getRenderers().get(0);
        assertEquals("Sell", t.getPropertyOrDefault("Text", null));
        assertTrue(TestDialogs.messages.isEmpty(), TestDialogs.messages::toString);

        ChartArea shown = chart.getView();
        String xml = Files.readString(f.toPath());
        // One file points at a dataset the store lacks, and the other is cut off halfway. Either
        // one must give exactly one message and leave the shown chart in place.
        for (String bad : new String[] {xml.replace("dataset=\"H6Q\"", "dataset=\"GONE\""), xml.substring(0, xml.length() / 2)}) {
            Files.writeString(f.toPath(), bad);
            TestDialogs.messages.clear();
            on(() -> button(chart.getParent(), OpenChartAction.class).doClick());
            assertEquals(1, TestDialogs.messages.size());
            assertSame(shown, chart.getView());
        }
    }

    @Test
    void exportImageClipboardPrintAndTable() throws Exception {
        SeriesPlotPanel p = new SeriesPlotPanel();
        on(() -> {
            p.analyze("S", osc(100));
            p.getTable().addText("Result 42");
            p.getTable().finish();
            frame.setContentPane(p);
            frame.validate();
        });
        ChartControl c = p.getChart().getChart();
        File png = dir.resolve("x.png").toFile();
        TestDialogs.file = png;
        export(c, "Image");
        BufferedImage img = ImageIO.read(png);
        // The exported image is as wide as the chart surface.
        assertEquals(c.getPlotHolder().get().getWidth(), img.getWidth());
        assertTrue(count(img, new Rectangle(img.getWidth(), img.getHeight()), ChartJobsTest::blue) > 100);
        export(c, "Clipboard");
        Image clip = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
        assertEquals(img.getHeight(), clip.getHeight(null));
        // The Print message is checked only on machines without a print service, where printing
        // stops with that message.
        if (PrinterJob.lookupPrintServices().length == 0) {
            export(c, "Print");
            assertEquals(List.of("No print service found."), TestDialogs.messages);
        }
        // The Table tool shows the panel's result text in a visible dialog.
        on(() -> button(c.getParent(), TableTool.class).doClick());
        JDialog d = (JDialog) SwingUtilities.getWindowAncestor(p.getTable());
        assertTrue(d.isVisible());
        assertTrue(findAll(d, JEditorPane.class).get(0).getText().contains("Result 42"));
    }

    // --- helpers ---

    static Dataset quotes(String id, int n) {
        // Close follows a sine around 50, and Open sits 1.5 above or below it on alternate days.
        // High and Low lie one unit beyond the larger and smaller of the two, so every bar is
        // valid.
        DataField[] f = {new DataField("Date", DataFormat.DATE), new DataField("Open", DataFormat.NUMBER), new DataField("High", DataFormat.NUMBER),
            new DataField("Low", DataFormat.NUMBER), new DataField("Close", DataFormat.NUMBER)};
        Dataset d = new Dataset(new DataSelection(id, "H6 Quotes", ""), f);
        for (int i = 0; i < n; i++) {
            double c = 50 + 8 * Math.sin(i / 6.0), o = c + (i % 2 == 0 ? 1.5 : -1.5);
            Map<DataField, String> v = new HashMap<>();
            v.put(f[1], "" + o);
            v.put(f[2], "" + (Math.max(o, c) + 1));
            v.put(f[3], "" + (Math.min(o, c) - 1));
            v.put(f[4], "" + c);
            d.addRow(LocalDate.of(2024, 1, 1).plusDays(i).toString(), v);
        }
        return d;
    }

    static double[] xs(int n) {
        double[] x = new double[n];
        for (int i = 0; i < n; i++) x[i] = i + 1;
        return x;
    }

    static double[] osc(int n) {
        double[] y = new double[n];
        // The oscillator swings between -3 and 3, so the Sell label at -2.5 lies inside its range.
        for (int i = 0; i < n; i++) y[i] = 3 * Math.cos(i / 4.0);
        return y;
    }

    static AbstractButton button(Component root, Class<?> action) {
        // Throws `NoSuchElementException` when no button carries an action of that class.
        return findAll(root, AbstractButton.class).stream().filter(b -> action.isInstance(b.getAction())).findFirst().get();
    }

    static void export(ChartControl c, String item) throws Exception {
        // Messages are cleared first, so the Print check sees only what this export produced.
        TestDialogs.messages.clear();
        on(() -> button(c.getParent(), ExportAction.class).doClick());
        on(() -> {
            // The menu item is searched for in a second event-thread call, after the Export click
            // has returned. Only showing items count, which skips items of menus that are not on
            // screen.
            for (Window w : Window.getWindows())
                for (JMenuItem i : findAll(w, JMenuItem.class)) if (item.equals(i.getText()) && i.isShowing()) {
                    i.doClick();
                    return;
                }
            fail("no menu item " + item);
        });
    }

    BufferedImage paint() throws Exception {
        BufferedImage img = new BufferedImage(surface.getWidth(), surface.getHeight(), BufferedImage.TYPE_INT_RGB);
        on(() -> surface.paint(img.createGraphics()));
        return img;
    }

    Plot plot(int i) {
        return chart.getView().getPlots().get(i);
    }

    CoordinateMapper mapper(int i) {
        return plot(i).getModels()[0].getMapper();
    }

    SeriesItem item(int i) {
        return plot(i).getModels()[0].getRows().get(0).getItems().get(0);
    }

    /**
     * Paints first so the mapper and bounds match the current layout, then presses on point `i` of
     * the window's first series.
     */
    void pressOn(int p, int i) throws Exception {
        paint();
        IndexedSeries s = (IndexedSeries) item(p).getData();
        Rectangle a = plot(p).getTitle().getBounds();
        int x = (int) Math.round(mapper(p).toScreenX(s.getX(i), a)), y = (int) Math.round(mapper(p).toScreenY(s.getY(i), a));
        mouse(MouseEvent.MOUSE_PRESSED, x, y, 1);
    }

    void mouse(int id, int x, int y, int clicks) throws Exception {
        on(() -> surface.dispatchEvent(new MouseEvent(surface, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1)));
    }

    void key(int id, int code, char ch, int mods) throws Exception {
        on(() -> surface.dispatchEvent(new KeyEvent(surface, id, 0, mods, code, ch)));
    }

    static int count(BufferedImage img, Rectangle r, java.util.function.Predicate<Color> p) {
        int n = 0;
        // The rectangle is clipped to the image, so bounds reaching past the edge are safe to
        // pass.
        for (int x = Math.max(0, r.x); x < Math.min(img.getWidth(), r.x + r.width); x++)
            for (int y = Math.max(0, r.y); y < Math.min(img.getHeight(), r.y + r.height); y++)
                if (p.test(new Color(img.getRGB(x, y)))) n++;
        return n;
    }

    static boolean blue(Color c) {
        // Blue means the blue channel exceeds red by more than 60.
        return c.getBlue() > c.getRed() + 60;
    }

    static boolean dark(Color c) {
        // Dark means a channel sum below 450 that is not blue, so blue bars are never counted as
        // text.
        return c.getRed() + c.getGreen() + c.getBlue() < 450 && !blue(c);
    }
}
