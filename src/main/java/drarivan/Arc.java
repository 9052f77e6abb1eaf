package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/** Represents the Elliptical Arc drawing. */
public class Arc extends ChartElement {
    
    /** Initializes a new instance of the Arc class. */
    public Arc() {
        super("Arc", "Arc");
    }

    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        Ellipse2D arc = getEllipse(mapper, regionBounds);
        g.setPaint(this.getColor());
        g.setStroke(getStroke());
        g.draw(arc);
        // The fill uses the color dimmed by a factor of 4, so the outline stays the stronger mark.
        g.setPaint (ChartElement.dimColor(this.getColor(), 4));
        g.fill(arc);

        if (isSelected()) {
            // The connector between the handles shows only while selected.
            getPoints().drawConnector(g, mapper, regionBounds, 0, 1);
        }
        
        super.drawHighlight(g, mapper, regionBounds);
    }
    
    /**
     * The ellipse is inscribed in the box spanned by the two handles, whatever the drag direction.
     */
    private Ellipse2D getEllipse (final CoordinateMapper mapper, final Rectangle regionBounds) {
        int hnd1_x = getPoint(0).screenX(mapper, regionBounds);
        int hnd1_y = getPoint(0).screenY(mapper, regionBounds);
        int hnd2_x = getPoint(1).screenX(mapper, regionBounds);
        int hnd2_y = getPoint(1).screenY(mapper, regionBounds);
        int width = Math.abs(hnd1_x - hnd2_x);
        int height = Math.abs(hnd1_y - hnd2_y);
        int x = hnd1_x > hnd2_x ? hnd2_x : hnd1_x;
        int y = hnd1_y > hnd2_y ? hnd2_y : hnd1_y;
        return new Ellipse2D.Double(x, y, width, height);
    }
    
    /** Calculates the data points from a mouse dragging operation. */
    @Override
    public final void calculatePoints(final IndexedSeries source, final double startx, final double starty, final double endx, final double endy) {
    	getPoint(0).setHandlePosition(startx, starty);
        getPoint(1).setHandlePosition(endx, endy);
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
        // Ellipse2D.intersects tests the filled area, so a click anywhere inside the arc hits it.
        return getEllipse(mapper, regionBounds).intersects(testBounds);
    }
    
}
