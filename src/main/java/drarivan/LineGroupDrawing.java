package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** A drawing made of a group of child Lines, rebuilt from its two handles. */
@SuppressWarnings("serial")
public abstract class LineGroupDrawing extends ChartElement {

    /** Creates the drawing with the given type and name. */
    protected LineGroupDrawing(String type, String name) {
        super(type, name);
    }

    /** Recomputes the child lines from the handles. */
    protected abstract void updateLines(IndexedSeries source);

    /** Returns child line i, appending new lines until it exists. */
    public final Line getLine(int i) {
        while (getChildCount() <= i) {
            addChild(new Line());
        }
        return (Line) getChild(i);
    }

    /** Draws every child line that lies in the region, in this drawing's style. */
    protected final void drawLines(Graphics2D g, CoordinateMapper m, Rectangle b, boolean dimmed, boolean rightExtended) {
        for (int i = 0; i < getChildCount(); i++) {
            Line line = getLine(i);
            if (!line.hitTest(m, b, b)) {
                continue;
            }
            line.setStroke(getStroke());
            line.setColor(dimmed ? dimColor(getColor(), 1.5) : getColor());
            line.setRightExtended(rightExtended);
            line.draw(g, m, b);
        }
    }

    /** Sets both handles from a drag and rebuilds the lines. */
    @Override
    public final void calculatePoints(IndexedSeries s, double x1, double y1, double x2, double y2) {
        getPoint(0).setHandlePosition(x1, y1);
        getPoint(1).setHandlePosition(x2, y2);
        updateLines(s);
    }

    /** Moves a handle and rebuilds the lines. */
    @Override
    public final void setPointLocation(DragHandle h, IndexedSeries s, double x, double y) {
        super.setPointLocation(h, s, x, y);
        updateLines(s);
    }

    /** Moves the drawing and rebuilds the lines. */
    @Override
    public final void translate(IndexedSeries s, double dx, double dy) {
        super.translate(s, dx, dy);
        updateLines(s);
    }

    /** Returns whether a child line meets the test rectangle. */
    @Override
    public final boolean hitTest(CoordinateMapper m, Rectangle b, Rectangle2D t) {
        return intersectsShape(m, b, t);
    }
}
