package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Represents the Horizontal Line drawing object. */
public class HorizontalLine extends ChartElement {

    /** Initializes a new instance of the HorizontalLine class. */
    public HorizontalLine() {
        super("HLine", "Horizontal Line");
    }

    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        // The line spans the full region width, so only the handle's y matters.
        int hnd1x = regionBounds.x;
        int hnd1y = getPoint(0).screenY(mapper, regionBounds);
        int hnd2x = regionBounds.x + regionBounds.width;
        int hnd2y = getPoint(0).screenY(mapper, regionBounds);
    
        g.setPaint(this.getColor());
        g.setStroke(getStroke());
        g.drawLine(hnd1x, hnd1y, hnd2x, hnd2y);
        
        if (isSelected()) {
            // While selected, the handle's x is reset to the middle of the view on every draw, so
            // the handle stays on screen.
            double x = regionBounds.getX() + (regionBounds.width / 2.0);
        	getPoint(0).setHandleX(mapper.toDataX(x, regionBounds));
        }
        
        super.drawHighlight(g, mapper, regionBounds);
    }

    /** Calculates the data point(s) from a mouse dragging operation.
     * @param source The data series that is used as a point of reference.
     * @param startX The x-coordinate of the starting point.
     * @param startY The y-coordinate of the starting point.
     * @param currentX The current x-coordinate.
     * @param currentY The current y-coordinate.
     */
    @Override
    public final void calculatePoints(final IndexedSeries source, final double startX, final double startY, final double currentX, final double currentY) {
    	// Only the current y is taken. The drag start and all x values are ignored.
    	getPoint(0).setHandleY(currentY);
    }
    
    /** Moves the drawing handle vertically to the specified y-coordinate.
     * @param hnd The drawing handle to be moved.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     * @param deltaX The data-space x-coordinate (not used).
     * @param deltaY The new data-space y-coordinate.
     */
    @Override
    public final void setPointLocation (final DragHandle hnd, final IndexedSeries source, final double deltaX, final double deltaY) {
        // Moving the handle changes only its y.
        hnd.setHandleY(deltaY);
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
        // The hit test checks the same full-width segment that draw paints.
        return testBounds.intersectsLine(regionBounds.x, getPoint(0).screenY(mapper, regionBounds), regionBounds.x + regionBounds.width, getPoint(0).screenY(mapper, regionBounds));           
    }
}
