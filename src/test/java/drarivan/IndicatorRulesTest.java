/*
 * Checks the numbers under the chart window's tools: Fibonacci numbers and the levels of the
 * channel and grid, trend-line extension on linear and log scales, and the range-limited
 * polynomial regression. It also runs the SMA, standard deviation, Bollinger, EMA, MACD, momentum
 * and percent-change indicators on one fixed 16-point series with x = 1..16. Most expected values
 * are recomputed in the test from their formula, not typed in.
 */
package drarivan;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules under the chart window's drawings, regressions and indicators. */
class IndicatorRulesTest {

    static final double[] Y = {10, 11, 13, 12, 15, 14, 16, 20, 18, 17, 15, 12, 11, 13, 16, 19};

    /**
     * Parameters are set by position in the indicator's parameter array, then the indicator is
     * computed on Y with x running from 1 to 16.
     */
    static Indicator run(String name, Object... params) {
        Indicator ind = Indicator.create(name);
        for (int i = 0; i < params.length; i++) ind.getParameters()[i].setValue(params[i]);
        double[] x = new double[Y.length];
        for (int i = 0; i < x.length; i++) x[i] = i + 1;
        ind.compute(new DataSeries("S", x, Y));
        return ind;
    }

    /**
     * Seeds with the first value and uses the factor 2/(n+1). For n = 3 the factor is 0.5: 10, 10
     * + 0.5·1 = 10.5, 10.5 + 0.5·2.5 = 11.75, 11.75 + 0.5·0.25 = 11.875.
     */
    static double[] ema(double[] y, int n) {
        double[] e = y.clone();
        for (int i = 1; i < y.length; i++) e[i] = e[i - 1] + 2.0 / (n + 1) * (y[i] - e[i - 1]);
        return e;
    }

    @Test
    void fibonacciNumbersAndLevels() {
        long[] f = {0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55};
        for (int n = 0; n < f.length; n++) assertEquals(f[n], FibonacciMath.fibonacci(n));
        assertEquals(1.6180339887, FibonacciMath.GOLDEN_RATIO, 1e-10);
        double[] levels = {1, 0.8541019662, 0.7639320225, 0.6180339887, 0.5, 0.3819660113, 0.2360679775, 0.1458980338, 0};
        FibonacciTrendChannel ch = new FibonacciTrendChannel();
        // Nine lines run from x = 0 to x = 10, with h = 100·0.618 ≈ 61.80. Each line starts at 100
        // + h·level and ends at 200 − h + h·level; level 0.5, for example, runs from about 130.90
        // to 169.10.
        ch.calculatePoints(null, 10, 200, 0, 100);
        assertEquals(levels.length, ch.getChildCount());
        double h = 100 * 0.6180339887;
        for (int l = 0; l < levels.length; l++) {
            Line line = ch.getLine(l);
            assertEquals(0, line.getPoint(0).getX());
            assertEquals(100 + h * levels[l], line.getPoint(0).getY(), 1e-6);
            assertEquals(10, line.getPoint(1).getX());
            assertEquals(200 - h + h * levels[l], line.getPoint(1).getY(), 1e-6);
        }
        FibonacciTrendGrid grid = new FibonacciTrendGrid();
        grid.calculatePoints(null, 0, 100, 10, 200);
        ChartElement back = grid.getChild(1);
        assertEquals(10, back.getPoint(0).getX());
        // Child 1 of the grid is offset by 100·0.382, running from about 138.2 to about 238.2.
        assertEquals(100 + 100 * 0.3819660113, back.getPoint(0).getY(), 1e-6);
        assertEquals(200 + 100 * 0.3819660113, back.getPoint(1).getY(), 1e-6);
    }

    @Test
    void trendLineExtendsStraightOnLinearAndLogScales() {
        TrendLine lin = new TrendLine(1, 10, 3, 40, ScaleType.Linear), log = new TrendLine(1, 10, 3, 40, ScaleType.Logarithmic);
        // Through (1,10) and (3,40) the linear slope is 15, so x = 5 gives 40 + 2·15 = 70 and x =
        // 0 gives 10 − 15 = −5. On the log scale y doubles per unit, giving 40·4 = 160 and 10/2 =
        // 5.
        assertEquals(70, lin.valueAt(5), 1e-9);
        assertEquals(-5, lin.valueAt(0), 1e-9);
        assertEquals(160, log.valueAt(5), 1e-9);
        assertEquals(5, log.valueAt(0), 1e-9);
        Line line = new Line();
        line.calculatePoints(null, 1, 10, 3, 40);
        Rectangle b = new Rectangle(0, 0, 1000, 1000);
        for (AxisScale scale : new AxisScale[] {new LinearScale(), new SemiLogScale()}) {
            CoordinateMapper m = new CoordinateMapper();
            m.setXAxis(new Range(0, 10));
            m.setYAxis(new Range(1, 1000));
            m.setYScale(scale);
            // off is the other scale's value, 160 on linear and 70 on semi-log, so each scale must
            // miss the point the other scale would draw.
            double on = scale instanceof SemiLogScale ? 160 : 70, off = 230 - on;
            Rectangle2D at = new Rectangle2D.Double(m.toScreenX(5, b) - 2, m.toScreenY(on, b) - 2, 4, 4);
            assertFalse(line.hitTest(m, b, at), "no extension by default");
            line.getProperty("RightExt").setValue(true);
            assertTrue(line.hitTest(m, b, at), scale.getName());
            assertFalse(line.hitTest(m, b, new Rectangle2D.Double(m.toScreenX(5, b) - 2, m.toScreenY(off, b) - 2, 4, 4)));
            line.getProperty("RightExt").setValue(false);
        }
    }

    @Test
    void movingAverageStandardDeviationAndBollingerBands() {
        Indicator sma = run("SMA", 3), sd = run("Standard Deviation", 3), bb = run("BollingerBands", 3, 2, true);
        // The first two entries lack a full window of 3 and are NaN. At index 4 the average is (13
        // + 12 + 15)/3 = 40/3.
        assertTrue(Double.isNaN(sma.get("SMA", 1)));
        assertEquals(40 / 3.0, sma.get("SMA", 4), 1e-9);
        for (int i = 2; i < Y.length; i++) {
            double m = (Y[i] + Y[i - 1] + Y[i - 2]) / 3;
            // The deviation divides by n, not n − 1.
            double s = Math.sqrt((Math.pow(Y[i] - m, 2) + Math.pow(Y[i - 1] - m, 2) + Math.pow(Y[i - 2] - m, 2)) / 3);
            assertEquals(m, sma.get("SMA", i), 1e-9);
            assertEquals(s, sd.get("Standard Deviation", i), 1e-9);
            assertEquals(m + 2 * s, bb.get("Upper-Band", i), 1e-9);
            assertEquals(m, bb.get("Moddle-Band", i), 1e-9);
            assertEquals(m - 2 * s, bb.get("Lower-Band", i), 1e-9);
        }
        SeriesItem[] items = bb.createSeries();
        assertEquals("BollingerBands(3,2,true) Lower-Band", items[0].getData().getName());
        // The leading NaN entries are left out of the series, so 16 − 2 = 14 points remain.
        assertEquals(Y.length - 2, ((IndexedSeries) items[0].getData()).getCount());
        assertTrue(bb.isOverlay());
        assertEquals(0, bb.createDecorations().length);
        assertEquals(2, run("BollingerBands", 3, 2, false).createSeries().length);
    }

    @Test
    void exponentialMovingAverage() {
        Indicator ema = run("EMA", 3);
        assertEquals(10, ema.get("EMA", 0));
        assertEquals(10.5, ema.get("EMA", 1), 1e-12);
        assertEquals(11.75, ema.get("EMA", 2), 1e-12);
        assertEquals(11.875, ema.get("EMA", 3), 1e-12);
        double[] own = ema(Y, 3);
        assertEquals(own[Y.length - 1], ema.get("EMA", Y.length - 1), 1e-12);
        assertTrue(ema.isOverlay());
    }

    @Test
    void macdItsSignalAndItsBuyAndSellCrossings() {
        Indicator macd = run("MACD", 2, 4, 2);
        double[] fast = ema(Y, 2), slow = ema(Y, 4), line = new double[Y.length];
        for (int i = 0; i < Y.length; i++) line[i] = fast[i] - slow[i];
        // The signal is the EMA of the MACD line, and the histogram is line minus signal.
        double[] sig = ema(line, 2);
        List<String> own = new ArrayList<>(), marks = new ArrayList<>();
        for (int i = 0; i < Y.length; i++) {
            assertEquals(line[i], macd.get("MACD", i), 1e-12);
            assertEquals(sig[i], macd.get("Signal", i), 1e-12);
            assertEquals(line[i] - sig[i], macd.get("Histogram", i), 1e-12);
            // A crossing is a sign change of line minus signal between two bars: Buy when the line
            // ends above the signal, Sell otherwise. It is placed at x = i + 1, and y is rounded
            // to 1e-9 for comparison.
            if (i > 0 && (line[i - 1] - sig[i - 1]) * (line[i] - sig[i]) < 0)
                own.add((line[i] > sig[i] ? "Buy " : "Sell ") + (i + 1) + " " + Math.round(line[i] * 1e9));
        }
        Axis[] d = macd.createDecorations();
        // The first decoration is a zero line; every later one is a crossing label, in bar order.
        assertEquals(0, ((HorizontalLine) d[0]).getPoint(0).getY());
        for (int k = 1; k < d.length; k++) {
            TextAnnotation t = (TextAnnotation) d[k];
            marks.add(t.getPropertyOrDefault("Text", "") + " " + (int) t.getPoint(0).getX() + " " + Math.round(t.getPoint(0).getY() * 1e9));
        }
        // At least two crossings are required so that the list comparison checks something.
        assertTrue(own.size() >= 2);
        assertEquals(own, marks);
        assertFalse(macd.isOverlay());
        assertInstanceOf(Histogram.class, macd.createSeries()[0].getRenderer());
        assertEquals("MACD(2,4,2) Histogram", macd.createSeries()[0].getData().getName());
    }

    @Test
    void momentumAndPercentChange() {
        Indicator mom = run("Momentum", 3), pct = run("Percent Change", 2);
        for (int i = 0; i < Y.length; i++) {
            // Momentum(3) is Y[i] − Y[i−3] and NaN before index 3. Percent Change(2) is
            // 100·(Y[i]/Y[i−2] − 1), for example 100·(13/10 − 1) = 30 at index 2.
            assertEquals(i < 3 ? Double.NaN : Y[i] - Y[i - 3], mom.get("Momentum", i), 1e-12);
            assertEquals(i < 2 ? Double.NaN : 100 * (Y[i] / Y[i - 2] - 1), pct.get("Percent Change", i), 1e-12);
        }
        IndexedSeries s = (IndexedSeries) mom.createSeries()[0].getData();
        assertEquals(Y.length - 3, s.getCount());
        // The series starts at the first defined bar, index 3, which has x = 4.
        assertEquals(4, s.getX(0));
        assertEquals(0, ((HorizontalLine) mom.createDecorations()[0]).getPoint(0).getY());
        assertFalse(mom.isOverlay());
        assertEquals(0, pct.createDecorations().length);
        assertFalse(pct.isOverlay());
    }

    @Test
    void regressionFitsTheBarsInsideTheDraggedRange() {
        double[] x = new double[10], y = new double[10];
        for (int i = 0; i < 10; i++) {
            x[i] = i + 1;
            y[i] = i < 5 ? i + 1 : 100;
        }
        DataSeries s = new DataSeries("S", x, y);
        PolynomialRegression r = new PolynomialRegression();
        r.getProperty("Order").setValue(1);
        // The range from x = 1.5 to 5.5 covers bars 2 to 5, which lie on y = x, so the fit returns
        // y = x: 5.5 and 1.5 at the two ends, whatever the dragged y values.
        r.calculatePoints(s, 5.5, 0, 1.5, 0);
        assertEquals(5.5, r.getPoint(0).getY(), 1e-9);
        assertEquals(1.5, r.getPoint(1).getY(), 1e-9);
        assertEquals(1, (Double) r.getStatistics()[1][1], 1e-9);
        // Bars 2 to 6 give y = 2, 3, 4, 5, 100, with mean x 4 and mean y 22.8. The slope is 198/10
        // = 19.8 and the intercept 22.8 − 79.2 = −56.4, so x = 2 gives −16.8 and x = 6 gives 62.4.
        r.calculatePoints(s, 2, 0, 6, 0);
        assertEquals(-16.8, r.getPoint(0).getY(), 1e-9);
        assertEquals(62.4, r.getPoint(1).getY(), 1e-9);
        // These ranges hold no bar, only bar 5 or only bar 1. That leaves too few bars for the
        // fit, so the statistics are null and the end point stays at the dragged y of 8.
        for (double[] range : new double[][] {{5.2, 5.8}, {4.5, 5.5}, {-3, 1}}) {
            r.calculatePoints(s, range[0], 7, range[1], 8);
            assertNull(r.getStatistics());
            assertEquals(8, r.getPoint(1).getY());
        }
        r.calculatePoints(s, 2, 0, 6, 0);
        r.getProperty("Order").setValue(2);
        // Changing Order alone does not refit. prepare(null) keeps the old line, and only prepare
        // with the series applies the order-2 fit.
        r.prepare(null);
        assertEquals(62.4, r.getPoint(1).getY(), 1e-9, "no data keeps the old fit");
        r.prepare(s);
        assertNotEquals(62.4, r.getPoint(1).getY(), 1e-3);
    }
}
