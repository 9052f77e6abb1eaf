package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Represents an image drawing. */
public class ImageDrawing extends ChartElement {

    /** Initializes a new instance of the ImageDrawing class. */
    public ImageDrawing() {
        // The drawing has two handles, set from the drag start and the current position.
        super("Image", "Image");
    }
    
    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle bounds) {
        
    }
    
    /** Calculates the data points from a mouse dragging operation.
     * @param source The data series that is used as a point of reference.
     * @param startX The x-coordinate of the starting point.
     * @param startY The y-coordinate of the starting point.
     * @param currentX The current x-coordinate.
     * @param currentY The current y-coordinate.
     */
    @Override
    public final void calculatePoints(final IndexedSeries source, final double startX, final double startY, final double currentX, final double currentY) {
        getPoint(0).setHandlePosition(startX, startY);
        getPoint(1).setHandlePosition(currentX, currentY);
    }
    
    /** Hit-test implementation for this drawing type.
     * @return Always false.
     * @param mapper The mapper that maps data coordinates to screen coordinates.
     * @param regionBounds The bounding rectangle of the drawing area.
     * @param testBounds The rectangle to be tested.
     */
    @Override
    public final boolean hitTest(final CoordinateMapper mapper, final Rectangle regionBounds, final Rectangle2D testBounds) {
        // This drawing never reports a hit.
        return false;
    }
}
