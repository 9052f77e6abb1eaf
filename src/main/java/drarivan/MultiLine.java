/*
 * Draws a polyline through the drawing's handles and can close it back to the first handle when
 * the boolean "ClosePath" property is set. Both draw and hitTest read that property, so the
 * hit-tested path matches the drawn one.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class MultiLine extends PolylineElement {
    public MultiLine() {
        super("MultiLine", "Multi Line");
        
        this.setProperty("ClosePath", new Parameter (ParamType.BOOLEAN, "Close Path", false));
    }

    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        g.setColor (this.getColor ());
        g.setStroke (this.getStroke ());

        super.drawPolyline(g, mapper, regionBounds, this.isClosePath ());
        
        super.drawHighlight(g, mapper, regionBounds);
    }
    
    @Override
    public final boolean hitTest (final CoordinateMapper mapper, final Rectangle regionBounds, final Rectangle2D testBounds) {
        return super.intersectsPolyline (mapper, regionBounds, testBounds, isClosePath ());
    }
    
    @Override
    public final int getMaxPoints() {
        // Integer.MAX_VALUE puts no practical limit on how many handles the line can have.
        return Integer.MAX_VALUE;
    }
    
    private boolean isClosePath () {
       // Reads as false when the property is not set.
       return (boolean) this.getPropertyOrDefault("ClosePath", false);
    }
}
