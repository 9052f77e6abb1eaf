package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Represents the Fibonacci Trend Grid. */
public class FibonacciTrendGrid extends ChartElement {

    /** Initializes a new instance of the FibonacciTrendGrid class. */
    public FibonacciTrendGrid() {
        super("FibonacciTrendGrid", "Fibonacci Trend Grid");

        this.setProperty("RightExt", new Parameter (ParamType.BOOLEAN, "Right extension", true));
        
        // Exactly two channels are added. updateChildren reads them as children 0 and 1, so the
        // order and count matter.
        this.addChild(new FibonacciTrendChannel());
        this.addChild(new FibonacciTrendChannel());
    }

    /** Draws this drawing object.
     * @param g The graphics context used to render the drawing.
     * @param mapper The coordinate mapper used to transform the drawing
     * into the current view.
     * @param regionBounds The bounding rectangle for the entire drawing operation.
     */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        for (int i = 0; i < this.getChildCount(); i++) {
            FibonacciTrendChannel child = (FibonacciTrendChannel) this.getChild(i);
            // Color and stroke are pushed to the children on every draw, so the children always
            // follow the grid's current style.
            child.setColor (ChartElement.dimColor(getColor(), 1.5));
            child.setStroke(getStroke());
            // Sync the properties, so that only the FibonacciTrendGrid shows the 
            // properties (while selected).
            Parameter parameter = child.getProperty("RightExt");
            if (parameter != null) {
                boolean rightExtended = (boolean) this.getPropertyOrDefault("RightExt", true);
                // The value is written as the text "true" or "false".
                parameter.setValue(String.valueOf(rightExtended));
            }
            child.draw(g, mapper, regionBounds);
        }
        if (isSelected()) {
            g.setPaint(this.getColor());
            super.drawHighlight(g, mapper, regionBounds);
        }
    }
    
    private void updateChildren() {
        FibonacciTrendChannel child1 = (FibonacciTrendChannel) this.getChild(0);
        FibonacciTrendChannel child2 = (FibonacciTrendChannel) this.getChild(1);
        
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        // The gap is the handle height times (2 - GOLDEN_RATIO). If that ratio is 1.618, handles
        // 100 apart give a gap of about 38.2.
        double heightGap = Math.abs (y1 - y2) * (1 - (FibonacciMath.GOLDEN_RATIO - 1));
        // The first channel follows the handles. The second runs back from x2 to x1, shifted by
        // the gap toward y2, so the two channels cross into a grid.
        child1.calculatePoints(null, x1, y1, x2, y2);
        child2.calculatePoints(null, x2, y1 < y2 ? y1 + heightGap : y1 - heightGap, x1, y1 < y2 ? y2 + heightGap : y2 - heightGap);        
    }

    /** Calculates the data points from a mouse dragging operation. */
    @Override
    public final void calculatePoints(final IndexedSeries source, final double startX, final double startY, final double currentX, final double currentY) {
    	this.getPoint(0).setLocation(startX, startY);
        this.getPoint(1).setLocation(currentX, currentY);
        // The children must be recomputed after every handle change, or they keep their old
        // position.
        this.updateChildren();
    }

    /** Moves the specified drawing handle and updates the child channels.
     * @param hnd The drawing handle to be moved.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     * @param deltaX The data-space x-coordinate.
     * @param deltaY The data-space y-coordinate.
     */
    @Override
    public final void setPointLocation (final DragHandle hnd, final IndexedSeries source, final double deltaX, final double deltaY) {
        super.setPointLocation(hnd, source, deltaX, deltaY);
        // A dragged handle moves only the grid's own point, so the channels are rebuilt here.
        this.updateChildren();
    }
    
    /** Moves the drawing by the given offsets in data units.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     * @param xd The x offset.
     * @param yd The y offset.
     */
    @Override
    public final void translate (final IndexedSeries source, final double xd, final double yd) {
        super.translate(source, xd, yd);
        // Moving the drawing also moves the grid's points, so the channels follow here.
        this.updateChildren();
    }
    
    /** Hit-test implementation for this drawing type.
     * @return True if the path of this drawing falls within
     * the specified bounding rectangle.
     * @param mapper The mapper that maps data coordinates to screen coordinates.
     * @param regionBounds The bounding rectangle of the drawing area.
     * @param testBounds The rectangle to be tested.
     */
    @Override
    public final boolean hitTest(final CoordinateMapper mapper, final Rectangle regionBounds, final Rectangle2D testBounds) {
        return this.intersectsShape(mapper, regionBounds, testBounds);
    }
    
}
