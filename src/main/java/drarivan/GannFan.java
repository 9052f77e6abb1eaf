package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Represents the Gann Fan drawing object. */
public class GannFan extends LineGroupDrawing {
    
    /**
     * Each ratio makes one line on each side of the box, so 10 lines in all, at indices 0-4 and
     * 5-9.
     */
    private static final double[] FAN_RATIOS = { 1, 2, 3, 4, 8 };

    /** Initializes a new instance of the GannFan class. */
    public GannFan() {
        super("GannFan", "Gann Fan");
        
        this.setProperty("RightExt", new Parameter (ParamType.BOOLEAN, "Right extension", true));
    }

    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {                
        super.drawLines(g, mapper, regionBounds, false, (boolean) getPropertyOrDefault ("RightExt", true));

        // The rectangle is drawn only while the Fan is selected.
        if (isSelected()) {
            g.setStroke (getStroke ());
            g.setColor (Color.GRAY);
            
            int hnd1x = getPoint(0).screenX(mapper, regionBounds);
            int hnd1y = getPoint(0).screenY(mapper, regionBounds);
            int hnd2x = getPoint(1).screenX(mapper, regionBounds);
            int hnd2y = getPoint(1).screenY(mapper, regionBounds);
            
            // Min and abs normalize the box, so any drag direction gives a proper rectangle.
            g.drawRect(Math.min(hnd1x, hnd2x), Math.min(hnd1y, hnd2y), Math.abs(hnd1x - hnd2x), Math.abs(hnd1y - hnd2y));
        }
        super.drawHighlight(g, mapper, regionBounds);
    }

    /** Updates the fan lines from the two handle points. */
    @Override
    protected final void updateLines(final IndexedSeries source) {
        double startx = getPoint(0).getX();
        double starty = getPoint(0).getY();
        double endx = getPoint(1).getX();
        double endy = getPoint(1).getY();
        
        double widthDistance = Math.abs(startx - endx);
        double heightDistance = Math.abs(starty - endy);
        int fanCount = FAN_RATIOS.length;
        // Lines ending on the horizontal side of the rectangle.
        for (int i = 0; i < fanCount; i++) {
            double x;
            // The end x moves from the start by width / ratio. A width of 80 gives 80, 40, 26.7,
            // 20 and 10.
            x = startx < endx ? startx + (widthDistance / FAN_RATIOS[i]) : startx - (widthDistance / FAN_RATIOS[i]);
            this.getLine(i).calculatePoints(null, startx, starty, x, endy);
        }
        // Lines ending on the vertical side of the rectangle.
        for (int i = fanCount; i < fanCount << 1; i++) {
            // These lines all end at endx, with y moved from the start by height / ratio.
            double y = starty < endy ? starty + (heightDistance / FAN_RATIOS[i - fanCount]) : starty - (heightDistance / FAN_RATIOS[i - fanCount]);
            this.getLine(i).calculatePoints(null, startx, starty, endx, y);
        }
    }
}
