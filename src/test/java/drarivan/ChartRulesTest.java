/*
 * Checks the chart rules directly on model objects, without a window: the coordinate mapper on
 * linear, inverted and log scales, axis padding and the unzoomed view, zoom and pan limits, plot
 * height sharing and divider drags, cloned drawings, histogram hit tests, an XML round trip of a
 * chart, and undo and redo of the chart edits. Most tests build their chart through the static
 * helpers at the end, which make an 11-point series, wrap it in a line-rendered item and add it as
 * plot 0's model. The edit test sets TestDialogs.answer and TestDialogs.input before each edit
 * that puts up a dialog, so that dialog's reply is fixed ahead of time.
 */
package drarivan;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.*;
import org.w3c.dom.Element;

/** The rules the chart jobs rest on: mapping, ranges, layout, zoom and pan, the chart file and the edits. */
class ChartRulesTest {

    /**
     * Installs the scripted dialogs before every test, so the answers and inputs set later are
     * read in place of real user replies.
     */
    @BeforeEach
    void dialogs() {
        TestDialogs.install();
    }

    @Test
    void coordinateMapperOnLinearInvertedAndLogScales() {
        // With a 100 by 200 box and both axes 0..10, x grows rightward (2.5 gives 25) while y is
        // measured up from the bottom (7.5 gives 200 - 150 = 50); getScreenLength scales along x,
        // so 5 data units give 50 pixels.
        CoordinateMapper m = new CoordinateMapper();
        Rectangle b = new Rectangle(0, 0, 100, 200);
        m.setXAxis(new Range(0, 10));
        m.setYAxis(new Range(0, 10));
        assertEquals(25, m.toScreenX(2.5, b), 1e-9);
        assertEquals(2.5, m.toDataX(25, b), 1e-9);
        assertEquals(50, m.toScreenY(7.5, b), 1e-9);
        assertEquals(7.5, m.toDataY(50, b), 1e-9);
        assertEquals(50, m.getScreenLength(5, b), 1e-9);
        // Inverted scales mirror each axis inside the box: x 2.5 now lands at 100 - 25 = 75 and y
        // 7.5 at 150, and the reverse mappings undo exactly that.
        m.setXScale(new InvertScale());
        m.setYScale(new InvertScale());
        assertEquals(75, m.toScreenX(2.5, b), 1e-9);
        assertEquals(7.5, m.toDataX(25, b), 1e-9);
        assertEquals(150, m.toScreenY(7.5, b), 1e-9);
        assertEquals(2.5, m.toDataY(50, b), 1e-9);
        // On 1..100 with log scales, 10 sits halfway in decades (log10 of 10 is 1 of 2), so it
        // maps to x 50 and y 100, and 100 reaches the top edge at y 0.
        m.setXAxis(new Range(1, 100));
        m.setYAxis(new Range(1, 100));
        m.setXScale(new SemiLogScale());
        m.setYScale(new SemiLogScale());
        assertEquals(50, m.toScreenX(10, b), 1e-9);
        assertEquals(10, m.toDataX(50, b), 1e-9);
        assertEquals(100, m.toScreenY(10, b), 1e-9);
        assertEquals(0, m.toScreenY(100, b), 1e-9);
        // The inverted log scale puts the axis minimum 1 at the right edge, x 100, while pixel 50
        // still maps back to 10.
        m.setXScale(new InvertLogScale());
        assertEquals(100, m.toScreenX(1, b), 1e-9);
        assertEquals(10, m.toDataX(50, b), 1e-9);
    }

    @Test
    void axisRangesArePaddedAndTheUnzoomedViewCoversEverySeries() {
        // Expected padding: y data 10..20 is widened by 2% of its length 10 on each side to
        // 9.8..20.2, and x data 0..10 by 1% to -0.1..10.1.
        MathChart c = chart(series(0, 10, 10, 20));
        assertRange(9.8, 20.2, y(c));
        assertRange(-0.1, 10.1, c.getAxisManager().getContext().getDataRange());
        // After setRange(0, 2) and updateData the y axis fits only the visible part; 9.94..13.06
        // is a 2% pad of 10..13.
        c.getAxisManager().setRange(0, 2);
        c.updateData();
        assertRange(9.94, 13.06, y(c));
        // A series flat at 5 gets a band of 0.005 on each side; one running from 0.05 to 10 keeps
        // its minimum at 0.05 instead of 0.05 - 0.199, with 0.199 (2% of 9.95) added only on top;
        // a series flat at zero gets -0.1..0.1.
        assertRange(4.995, 5.005, y(chart(series(0, 10, 5, 5))));
        assertRange(0.05, 10.199, y(chart(series(0, 10, 0.05, 10))));
        assertRange(-0.1, 0.1, y(chart(series(0, 10, 0, 0))));
        // The view range covers both series: x -10..10 padded by 1% of 20 gives -10.2..10.2.
        c = chart(series(0, 10, 1, 2), series(-10, 10, 1, 2));
        assertRange(-10.2, 10.2, c.getAxisManager().getContext().getViewRange());
        // Thirteen rows with y inside 12..14 leave the y axis at 9.8..20.2, and the thirteenth
        // item gets the first palette entry's RGB, compared with alpha masked off.
        c = chart(series(0, 10, 10, 20));
        SeriesGroup row = new SeriesGroup();
        for (int i = 0; i < 13; i++) row.addItem(item(new DataSeries("R" + i, new double[] {0, 10}, new double[] {12, 14})));
        c.getPlots().get(0).getModels()[0].addRow(row);
        c.updateData();
        assertRange(9.8, 20.2, y(c));
        assertEquals(Palette.colors[0].getRGB() & 0xffffff, row.getItems().get(12).getColor().getRGB() & 0xffffff);
        XYChart xy = new XYChart();
        DataXmlCodec.addEntity(xy, ChartJobsTest.quotes("R", 60), false);
        assertRange(-0.1, 61.1, xy.getAxisManager().getContext().getDataRange());
    }

    @Test
    void zoomAndPanStayInsideTheData() {
        // The series spans x 0..100. zoomAt(1, 40) keeps 40 fixed while the 100-wide view shrinks
        // to 85: 40 - 0.85 * 40 = 6 and 40 + 0.85 * 60 = 91.
        AxisRangeManager a = chart(series(0, 100, 1, 2)).getAxisManager();
        Range v = a.getContext().getViewRange(), d = a.getContext().getDataRange();
        a.setRange(0, 100);
        a.zoomAt(1, 40);
        assertRange(6, 91, v);
        // Panning past either end stops at the data range edge and leaves the 85-wide length
        // unchanged.
        a.panBy(50);
        assertEquals(d.getMax(), v.getMax(), 1e-9);
        assertEquals(85, v.getLength(), 1e-9);
        a.panBy(-50);
        assertEquals(d.getMin(), v.getMin(), 1e-9);
        // zoomBy(-10) narrows the view from 85 to 68 wide; five zoomBy(8) steps then widen it only
        // up to the data range, not beyond.
        a.zoomBy(-10);
        assertEquals(68, v.getLength(), 1e-9);
        for (int i = 0; i < 5; i++) a.zoomBy(8);
        assertRange(d.getMin(), d.getMax(), v);
        // resetZoom returns the view to the whole data range even from a narrow 20..30 window.
        a.setRange(20, 30);
        a.resetZoom();
        assertRange(d.getMin(), d.getMax(), v);
    }

    @Test
    void layoutSharesHeightsAndTheDividerKeepsThePairTotal() {
        // Plots 0, 1 and 2 are filled; painting at 430 high shares j, the height left above the
        // chart legend, in units u = j / 4: the first plot gets 2u, each other plot u, and the
        // last plot ends exactly at j.
        MathChart c = chart(series(0, 10, 1, 2));
        DataXmlCodec.addDataModel(c, 1, new SeriesItem[] {item(series(0, 10, 1, 2))}, null);
        DataXmlCodec.addDataModel(c, 2, new SeriesItem[] {item(series(0, 10, 1, 2))}, null);
        c.setBounds(0, 0, 400, 430);
        Graphics2D g = new BufferedImage(400, 430, BufferedImage.TYPE_INT_RGB).createGraphics();
        c.paint(g);
        int j = 430 - c.getLegend().getPreferredHeight(g), u = j / 4;
        List<Plot> p = c.getPlots();
        // layoutAxes with 10 and 20 leaves the title area 30 pixels shorter than its plot.
        p.get(0).getLayout().layoutAxes(g, 10, 20);
        assertEquals(p.get(0).getBounds().height - 30, p.get(0).getTitle().getBounds().height);
        assertEquals(2 * u, p.get(0).getBounds().height, 1);
        assertEquals(u, p.get(1).getBounds().height, 1);
        assertEquals(j, p.get(2).getBounds().y + p.get(2).getBounds().height);
        // resizePlot on plot 2 moves the divider it shares with plot 1, so what plot 2 gains plot
        // 1 loses and the pair total stays; requests of legend + 2 and of the whole pair both
        // leave plot 2 at its own legend height, which a repaint keeps within a pixel.
        int pair = p.get(1).getBounds().height + p.get(2).getBounds().height, legend = p.get(2).getLegend().getBounds().height;
        c.getLayoutManager().resizePlot(2, 150);
        assertEquals(150, p.get(2).getBounds().height);
        assertEquals(pair, p.get(1).getBounds().height + 150);
        c.getLayoutManager().resizePlot(2, legend + 2);
        assertEquals(legend, p.get(2).getBounds().height);
        c.getLayoutManager().resizePlot(2, pair);
        assertEquals(legend, p.get(2).getBounds().height, "upper plot may not shrink below its legend");
        c.paint(g);
        assertEquals(legend, p.get(2).getBounds().height, 1);
        // setRatio(-1) on plot 1 drops the dragged share, and the next paint gives plot 2 its
        // default u again.
        p.get(1).getLayout().setRatio(-1);
        c.paint(g);
        assertEquals(u, p.get(2).getBounds().height, 1);
    }

    @Test
    void aClonedDrawingMovesAndChangesAloneAndHistogramBarsAreHitWhereDrawn() {
        // The clone gets its own points, properties and child drawing: moving it and clearing its
        // RightExt leaves the original at x 1 with RightExt true.
        FibonacciTrendGrid a = new FibonacciTrendGrid();
        a.calculatePoints(null, 1, 1, 2, 2);
        FibonacciTrendGrid b = (FibonacciTrendGrid) a.clone();
        b.getProperty("RightExt").setValue(false);
        b.calculatePoints(null, 5, 5, 6, 6);
        assertEquals(1, a.getPoint(0).getX());
        assertEquals(true, a.getPropertyOrDefault("RightExt", null));
        assertEquals(1, a.getChild(0).getPoint(0).getX());
        assertEquals(5, b.getChild(0).getPoint(0).getX());

        // Values 0 and 20 are binned with width 20; on x 0..20 over 200 pixels and y 0..2 over 100
        // pixels, the probe at pixels 19..21 by 50..52 covers data x 1.9..2.1 at about y 1.
        HistogramData h = new HistogramData(false, "H");
        h.compute(new double[] {0, 20}, 20);
        CoordinateMapper m = new CoordinateMapper();
        m.setXAxis(new Range(0, 20));
        m.setYAxis(new Range(0, 2));
        Rectangle b2 = new Rectangle(0, 0, 200, 100);
        assertTrue(new Histogram().hitTest(b2, m, h, new java.awt.geom.Rectangle2D.Double(19, 50, 2, 2)));
    }

    @Test
    void chartFileRoundTripWithEveryDataKind() throws Exception {
        // The data store is swapped for one backed by a file under target and put back in finally,
        // so later tests see the previous store again.
        Object old = TestDialogs.swap("store", new DataStore(new File("target/h6-none.xml")));
        try {
            Dataset ds = ChartJobsTest.quotes("RT", 30);
            DataRepository.getStore().add(ds);
            HistogramData h = new HistogramData(false, "H");
            h.compute(new double[] {1, 2, 2, 3, 5}, 1);
            // Plot 0 holds the line series with a log y scale, a decoration line and a text
            // annotation in an extra layer; plot 1 holds the histogram interval series and the
            // dataset drawn as bars.
            MathChart c = chart(series(0, 10, 1, 2));
            SeriesItem hi = new IntervalSeries(h, new Histogram(), null);
            DataXmlCodec.addDataModel(c, 1, new SeriesItem[] {hi, new ChartStyleEntity(ds, new BarRenderer(), null)}, null);
            DataModel m = c.getPlots().get(0).getModels()[0];
            m.getMapper().setYScale(new SemiLogScale());
            Line line = new Line();
            line.setColor(Color.BLUE);
            line.setStroke(new BasicStroke(2f));
            line.setRightExtended(true);
            line.setHitTarget(ds.getKey());
            line.calculatePoints(null, 1, 2, 3, 4);
            m.getDecorations().addRenderer(line);
            TextAnnotation t = new TextAnnotation();
            t.setText("Buy");
            t.calculatePoints(null, 5, 1.5, 0, 0);
            RendererList layer = new RendererList();
            layer.addRenderer(t);
            m.getRows().get(0).addLayer(layer);
            c.getPlots().get(0).getLayout().setRatio(0.7);

            // The charts are written into a detached DOM element and read straight back, with no
            // file involved.
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Charts");
            SeriesXmlCodec.createChartCodec().writeCharts(root, c);
            ChartArea back = SeriesXmlCodec.createChartCodec().readCharts(root)[0];

            assertInstanceOf(MathChart.class, back);
            DataModel m0 = back.getPlots().get(0).getModels()[0], m1 = back.getPlots().get(1).getModels()[0];
            assertEquals(0.7, back.getPlots().get(0).getLayout().getRatio());
            assertInstanceOf(SemiLogScale.class, m0.getMapper().getYScale());
            // The first series' y at index 10 is 2.0, the last value series(0, 10, 1, 2) produces.
            SeriesItem xy = m0.getRows().get(0).getItems().get(0);
            assertInstanceOf(LineRenderer.class, xy.getRenderer());
            assertEquals(2.0, ((IndexedSeries) xy.getData()).getY(10));
            // The histogram comes back as RangeSeries data with the same count, bounds, heights
            // and colour, while the dataset item resolves to the same Dataset instance held in the
            // store.
            List<SeriesItem> items = m1.getRows().get(0).getItems();
            RangeSeries r = (RangeSeries) items.get(0).getData();
            assertEquals(h.getCount(), r.getCount());
            assertEquals(h.getLastX(1), r.getLastX(1));
            assertEquals(h.getY(1), r.getY(1));
            assertEquals(hi.getColor(), items.get(0).getColor());
            assertSame(ds, items.get(1).getData());
            assertInstanceOf(BarRenderer.class, items.get(1).getRenderer());
            Line l = (Line) m0.getDecorations().getRenderers().get(0);
            assertEquals(4, l.getPoint(1).getY());
            assertEquals(true, l.getPropertyOrDefault("RightExt", false));
            assertEquals(ds.getKey(), l.getHitTarget());
            assertEquals(2f, l.getStroke().getLineWidth());
            // The annotation is read back at layer index 1, after the row's first layer.
            TextAnnotation t2 = (TextAnnotation) m0.getRows().get(0).getLayers().get(1).getRenderers().get(0);
            assertEquals("Buy", t2.getPropertyOrDefault("Text", null));
            assertEquals(1.5, t2.getPoint(0).getY());
        } finally {
            TestDialogs.swap("store", old);
        }
    }

    @Test
    void everyEditUndoesAndRedoesAndACancelledOneChangesNothing() throws Exception {
        // Every edit runs inside TestDialogs.on against the chart shown in a ChartControl;
        // constructing an edit object applies it and, unless its dialog is refused, puts it on the
        // control's undo manager, which later steps undo and redo.
        ChartControl cc = new ChartControl();
        ChartSurface s = (ChartSurface) cc.getPlotHolder().get();
        MathChart c = chart(series(0, 10, 1, 2));
        DataXmlCodec.addDataModel(c, 1, new SeriesItem[] {item(series(0, 10, 1, 2))}, null);
        TestDialogs.on(() -> cc.setView(c));
        Plot p0 = c.getPlots().get(0), p1 = c.getPlots().get(1);
        DataModel m = p0.getModels()[0];
        javax.swing.undo.UndoManager u = cc.getUndoManager();
        Line el = new Line();
        el.calculatePoints(null, 1, 1, 2, 2);
        // CreateSeriesEdit is built after the line is already in the decorations; undo then
        // removes it and redo puts it back.
        m.getDecorations().addRenderer(el);
        TestDialogs.on(() -> {
            new CreateSeriesEdit(s, el, m);
            u.undo();
            assertEquals(0, m.getDecorations().getRenderers().size());
            u.redo();
            assertEquals(1, m.getDecorations().getRenderers().size());

            s.setSelected(new SeriesSelection(p0, el));
            // A NO answer to the delete confirmation leaves the line in place; YES deletes it as
            // an undoable edit.
            TestDialogs.answer = JOptionPane.NO_OPTION;
            new DeleteSeriesEdit(s);
            assertEquals(1, m.getDecorations().getRenderers().size());
            TestDialogs.answer = JOptionPane.YES_OPTION;
            new DeleteSeriesEdit(s);
            assertEquals(0, m.getDecorations().getRenderers().size());
            u.undo();
            assertEquals(1, m.getDecorations().getRenderers().size());
            u.redo();
            assertEquals(0, m.getDecorations().getRenderers().size());

            SeriesGroup g = m.getRows().get(0);
            Series item = (Series) g.getItems().get(0);
            s.setSelected(new SeriesElement(p0, m, g, item));
            // With CANCEL the style dialog changes nothing, and moving a series onto its own plot
            // adds no window.
            TestDialogs.answer = JOptionPane.CANCEL_OPTION;
            new PriceStyleEdit(s);
            assertInstanceOf(LineRenderer.class, item.getRenderer());
            new MoveSeriesEdit(s, p0);
            assertEquals(2, c.getPlots().size());
            // With no choice set in TestDialogs.input the move to plot 1 is cancelled: the undo
            // name is unchanged and m stays in plot 0.
            String last = u.getUndoPresentationName();
            new MoveSeriesEdit(s, p1);
            assertEquals(last, u.getUndoPresentationName(), "a cancelled move adds no edit");
            assertSame(m, p0.getModels()[0]);
            // Moving the scale puts m in plot 1 after its existing model and empties plot 0; undo
            // restores both model arrays.
            TestDialogs.input = "Move scale to window";
            new MoveSeriesEdit(s, p1);
            assertSame(m, p1.getModels()[1]);
            assertEquals(0, p0.getModels().length);
            u.undo();
            assertArrayEquals(new DataModel[] {m}, p0.getModels());
            assertEquals(1, p1.getModels().length);
            u.redo();
            assertSame(m, p1.getModels()[1]);
            u.undo();
            // A second model now sits in plot 1, so merging also asks which scale to use; the
            // queue supplies only the first answer, that scale choice is cancelled and nothing is
            // added, leaving the earlier undo redoable.
            DataXmlCodec.addDataModel(c, 1, new SeriesItem[] {item(series(0, 10, 3, 4))}, null);
            s.setSelected(new SeriesElement(p0, m, g, item));
            TestDialogs.input = new java.util.ArrayDeque<>(List.of("Merge series with scale"));
            new MoveSeriesEdit(s, p1);
            assertTrue(u.canRedo(), "a merge with the scale choice cancelled adds no edit");
            s.setSelected(new SeriesElement(p0, m, g, item));
            // Showing the series in a new window adds plot 2 holding g; undo brings back m with g
            // as its only row.
            TestDialogs.input = "Display series in new windows";
            new MoveSeriesEdit(s, p1);
            assertEquals(3, c.getPlots().size());
            assertEquals(0, p0.getModels().length);
            u.undo();
            assertEquals(2, c.getPlots().size());
            assertEquals(List.of(g), m.getRows());
            assertSame(m, p0.getModels()[0]);
            u.redo();
            assertSame(g, c.getPlots().get(2).getModels()[0].getRows().get(0));
            // The model added after the move sits at index 3; undo removes the moved window so it
            // shifts to 2, redo reinserts the moved window at 2 ahead of it, and a row added to
            // plot 1 meanwhile survives both steps.
            DataModel later = DataXmlCodec.addDataModel(c, 9, new SeriesItem[] {item(series(0, 10, 5, 6))}, null);
            SeriesGroup row = new SeriesGroup();
            p1.getModels()[0].addRow(row);
            u.undo();
            assertSame(later, c.getPlots().get(2).getModels()[0]);
            assertSame(m, p0.getModels()[0]);
            u.redo();
            assertSame(g, c.getPlots().get(2).getModels()[0].getRows().get(0));
            assertSame(later, c.getPlots().get(3).getModels()[0]);
            assertTrue(p1.getModels()[0].getRows().contains(row));
            // The moved window is undone and the extra plot removed by hand, leaving two plots for
            // the steps below.
            u.undo();
            c.getPlots().remove(2);
            s.setSelected(new SeriesElement(p0, m, g, item));
            // OK with a PointRenderer as input switches the series' renderer; the change undoes to
            // LineRenderer and redoes.
            TestDialogs.answer = JOptionPane.OK_OPTION;
            TestDialogs.input = new PointRenderer();
            new PriceStyleEdit(s);
            u.undo();
            assertInstanceOf(LineRenderer.class, item.getRenderer());
            u.redo();
            assertInstanceOf(PointRenderer.class, item.getRenderer());
            TestDialogs.answer = JOptionPane.YES_OPTION;
            new DeleteTimeSeriesEdit(s);
            assertEquals(0, m.getRows().size());
            u.undo();
            assertSame(g, m.getRows().get(0));

            // Closing plot 0 shifts plot 1 to the front; undo puts plot 0 back in first place.
            new CloseWindowEdit(cc, p0);
            assertSame(p1, c.getPlots().get(0));
            u.undo();
            assertSame(p0, c.getPlots().get(0));
            new AddWindowEdit(cc);
            assertEquals(3, c.getPlots().size());
            u.undo();
            assertEquals(2, c.getPlots().size());
            u.redo();
            assertEquals(3, c.getPlots().size());
            s.setSelected(new SeriesElement(p0, m, g, item));
            TestDialogs.input = "Move scale to new windows";
            new MoveSeriesEdit(s, p1);
            // After the view is replaced, undo and redo of the last move act on the old chart and
            // leave the new one at one plot.
            MathChart next = chart(series(0, 10, 1, 2));
            cc.setView(next);
            u.undo();
            u.redo();
            assertEquals(1, next.getPlots().size());
        });
        // The scripted dialogs record the messages they show; at least five were put up during
        // these edits.
        assertTrue(TestDialogs.messages.size() >= 5);
    }

    /**
     * Builds 11 evenly spaced points from (x0, y0) to (x1, y1) in steps of a tenth of each span;
     * the name comes from x0 alone, so series with the same x0 share a name.
     */
    static DataSeries series(double x0, double x1, double y0, double y1) {
        double[] x = new double[11], y = new double[11];
        for (int i = 0; i <= 10; i++) {
            x[i] = x0 + (x1 - x0) * i / 10;
            y[i] = y0 + (y1 - y0) * i / 10;
        }
        return new DataSeries("S" + x0, x, y);
    }

    /**
     * Every test series is drawn with a LineRenderer, which the style-edit assertions expect to
     * find before a change.
     */
    static Series item(DataSeries s) {
        return new Series(s, new LineRenderer(), null);
    }

    /**
     * Puts all given series as items of one model in plot 0.
     */
    static MathChart chart(DataSeries... s) {
        MathChart c = new MathChart();
        SeriesItem[] items = new SeriesItem[s.length];
        for (int i = 0; i < s.length; i++) items[i] = item(s[i]);
        DataXmlCodec.addDataModel(c, 0, items, null);
        return c;
    }

    /**
     * Reads the y axis range of plot 0's first model, the range the padding assertions check.
     */
    static Range y(ChartArea c) {
        return c.getPlots().get(0).getModels()[0].getMapper().getYAxis();
    }

    /**
     * Compares both ends within 1e-9, naming min or max in the failure message.
     */
    static void assertRange(double min, double max, Range r) {
        assertEquals(min, r.getMin(), 1e-9, "min");
        assertEquals(max, r.getMax(), 1e-9, "max");
    }
}
