package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Implements the Fibonacci Time Zones drawing. */
public class FibonacciTimeZones extends ChartElement {

    /** Initializes a new instance of the FibonacciTimeZones class. */
    public FibonacciTimeZones() {
        super("FibonacciTimeZones", "Fibonacci Time Zones");
        
        setProperty ("Extension", new Parameter (ParamType.BOOLEAN, "Extension", false));
    }
    
    /**
     * Builds up to 25 vertical lines. Slots 0 and 1 sit at the handles. The rest sit at Fibonacci
     * multiples of the handle distance, measured from the leftmost handle. Lines that fall outside
     * the region stay null.
     */
    private java.awt.geom.Line2D.Float[] makeLines (final CoordinateMapper mapper, final Rectangle regionBounds) {
        DragHandle hnd1 = getPoint(0);
        DragHandle hnd2 = getPoint(1);
        int scrx1 = hnd1.screenX (mapper, regionBounds);
        int scry1 = hnd1.screenY (mapper, regionBounds);
        int scrx2 = hnd2.screenX (mapper, regionBounds);
        int scry2 = hnd2.screenY (mapper, regionBounds);
        
        // The spacing is measured in data units, so the zones keep their place when the view
        // scrolls or zooms.
        double xDistance = Math.abs (hnd1.getX () - hnd2.getX ());
        java.awt.geom.Line2D.Float [] lines = new java.awt.geom.Line2D.Float[25];
        boolean isExtended = (boolean) getPropertyOrDefault ("Extension", false);
        // Without the extension, the lines span only between the two handles' screen heights.
        int topY = scry1;
        int bottomY = scry2;
        if (isExtended) {
            topY = regionBounds.y;
            bottomY = regionBounds.y + regionBounds.height;
        }
        
        lines [0] = new java.awt.geom.Line2D.Float (scrx1, topY, scrx1, bottomY);
        lines [1] = new java.awt.geom.Line2D.Float (scrx2, topY, scrx2, bottomY);
        
        for (int i = 2; i < lines.length; i++) {
            double fibonacci = FibonacciMath.fibonacci (i - 1);
            int x = (int) mapper.toScreenX (Math.min (hnd1.getX (), hnd2.getX ()) + xDistance * (fibonacci - 1), regionBounds);
            // Lines left of the region are skipped, but the loop goes on because later lines may
            // still land inside it.
            if (x < regionBounds.x) {
                continue;
            }
            // Once a line passes the right edge, the loop stops and every later slot stays null.
            if (x > regionBounds.x + regionBounds.width) {
                break;
            }
            lines [i] = new java.awt.geom.Line2D.Float (x, topY, x, bottomY);
        }
        return lines;
    }
    
    /** Rendering implementation for this drawing type.
     * @param g The graphics target for the rendering operation.
     * @param mapper The mapper that gives access to the data-to-screen space coordinates.
     * @param regionBounds The bounding rectangle of the rendering target.
     */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        Color subtleColor = ChartElement.dimColor(getColor(), 1.5);
        
        g.setPaint(getColor());
        g.setStroke(getStroke());
        g.setFont(getFont());
              
        java.awt.geom.Line2D.Float [] lines = makeLines (mapper, regionBounds);
        
        // Null slots are skipped. The handle lines keep the full color, and every line from index
        // 2 on is dimmed.
        for (int i = 0; i < lines.length; i++) {
            if (lines [i] == null) {
                continue;
            }
            if (i > 1) {
                g.setColor (subtleColor);
            }
            g.draw (lines [i]);
        }
        
        super.drawHighlight(g, mapper, regionBounds);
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
        // The hit test rebuilds exactly the lines that draw uses, so hidden lines cannot be hit.
        java.awt.geom.Line2D.Float [] lines = makeLines (mapper, regionBounds);
         
        for (int i = 0; i < lines.length; i++) {
            if (lines [i] == null) {
                continue;
            }
            if (lines [i].intersects(testBounds)) {
                return true;
            }
        }
        
        return false;
    }

    /** Calculates the data points from a mouse dragging operation.
     * @param source The data series that is used as a point of reference.
     * @param startX The x-coordinate of the starting point.
     * @param startY The y-coordinate of the starting point.
     * @param currentX The current x-coordinate.
     * @param currentY The current y-coordinate.
     */
    @Override
    public final void calculatePoints (final IndexedSeries source, final double startX, final double startY, final double currentX, final double currentY) {
    	getPoint(0).setHandlePosition(startX, startY);
        getPoint(1).setHandlePosition(currentX, currentY);
    }
    
}
