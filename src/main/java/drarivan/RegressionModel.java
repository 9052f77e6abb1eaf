package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A regression drawing: handles 0 and 1 span the x range that is fitted, and the fitted curve is
 * drawn across it.
 */
@SuppressWarnings("serial")
public abstract class RegressionModel extends ChartElement {

    private transient RegressionFunction function;
    private Object[][] statistics;

    /** Creates the regression with the given type and name. */
    protected RegressionModel(String type, String name) {
        super(type, name);
    }

    /** Fits the model to the series from startIndex to endIndex (inclusive). */
    protected abstract RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex);

    /** Stores the fit statistics of f over the given data. */
    protected final void storeResults(double[] x, double[] y, RegressionFunction f, int parameterCount) {
        double[] r = new double[y.length];
        for (int i = 0; i < y.length; i++) {
            r[i] = y[i] - f.predict(x[i]);
        }
        statistics = EstimationSummary.fitStatistics(y, r, parameterCount);
    }

    /** Returns the fit statistics table (row 0 is the header), or null before a fit. */
    public final Object[][] getStatistics() {
        return statistics;
    }

    /** Sets both handles from a drag and fits the model. */
    @Override
    public final void calculatePoints(IndexedSeries data, double x1, double y1, double x2, double y2) {
        getPoint(0).setHandlePosition(x1, y1);
        getPoint(1).setHandlePosition(x2, y2);
        fit(data);
    }

    /** Moves a handle and refits. */
    @Override
    public final void setPointLocation(DragHandle p, IndexedSeries data, double x, double y) {
        super.setPointLocation(p, data, x, y);
        fit(data);
    }

    /** Moves the drawing and refits. */
    @Override
    public final void translate(IndexedSeries data, double xd, double yd) {
        super.translate(data, xd, yd);
        fit(data);
    }

    /** Refits the model to the data. */
    @Override
    public final void prepare(IndexedSeries data) {
        fit(data);
    }

    private void fit(IndexedSeries data) {
        if (data == null) {
            return;
        }
        double minX = Math.min(getPoint(0).getX(), getPoint(1).getX());
        double maxX = Math.max(getPoint(0).getX(), getPoint(1).getX());
        int start = -1, end = -1;
        for (int i = 0; i < data.getCount(); i++) {
            double x = data.getX(i);
            if (start < 0 && x >= minX) {
                start = i;
            }
            if (x <= maxX) {
                end = i;
            }
        }
        if (start < 0 || end - start + 1 < 2) {
            function = null;
            statistics = null;
            return;
        }
        function = fitModel(data, start, end);
        for (int k = 0; k < 2; k++) {
            getPoint(k).setHandleY(function.predict(getPoint(k).getX()));
        }
    }

    private List<Point2D> curve(CoordinateMapper m, Rectangle b) {
        List<Point2D> points = new ArrayList<Point2D>();
        double minX = Math.min(getPoint(0).getX(), getPoint(1).getX());
        double maxX = Math.max(getPoint(0).getX(), getPoint(1).getX());
        double end = m.toScreenX(maxX, b);
        for (double px = m.toScreenX(minX, b); px <= end; px += 2) {
            double py = m.toScreenY(function.predict(m.toDataX(px, b)), b);
            if (Double.isFinite(px) && Double.isFinite(py)) {
                points.add(new Point2D.Double(px, py));
            }
        }
        return points;
    }

    /** Draws the fitted curve over the handle range, then the handles when selected. */
    @Override
    public final void draw(Graphics2D g, CoordinateMapper m, Rectangle b) {
        if (function != null) {
            g.setPaint(getColor());
            g.setStroke(getStroke());
            List<Point2D> c = curve(m, b);
            for (int i = 1; i < c.size(); i++) {
                Point2D p = c.get(i - 1), q = c.get(i);
                g.drawLine((int) p.getX(), (int) p.getY(), (int) q.getX(), (int) q.getY());
            }
        }
        drawHighlight(g, m, b);
    }

    /** Returns whether a segment of the fitted curve meets the test rectangle. */
    @Override
    public final boolean hitTest(CoordinateMapper m, Rectangle b, Rectangle2D t) {
        if (function == null) {
            return false;
        }
        List<Point2D> c = curve(m, b);
        for (int i = 1; i < c.size(); i++) {
            Point2D p = c.get(i - 1), q = c.get(i);
            if (t.intersectsLine(p.getX(), p.getY(), q.getX(), q.getY())) {
                return true;
            }
        }
        return false;
    }
}
