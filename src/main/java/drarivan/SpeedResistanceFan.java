package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Represents the Speed Resistance Fan drawing object. */
public class SpeedResistanceFan extends LineGroupDrawing {
    
    /**
     * Three lines end at a quarter, half and three quarters of the box height.
     */
    private static final double [] FAN_RATIOS = { 0.25, 0.5, 0.75 };

    /** Initializes a new instance of the SpeedResistanceFan class. */
    public SpeedResistanceFan() {
        super("SpeedResistanceFan", "Speed Resistance Fan");
        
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
            
            int x1 = getPoint(0).screenX(mapper, regionBounds);
            int y1 = getPoint(0).screenY(mapper, regionBounds);
            int x2 = getPoint(1).screenX(mapper, regionBounds);
            int y2 = getPoint(1).screenY(mapper, regionBounds);
            
            // Min and abs normalize the box, so any drag direction gives a proper rectangle.
            g.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2));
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
        
        double heightDistance = Math.abs(starty - endy);
        int fanCount = FAN_RATIOS.length;
        // Lines ending on the vertical side of the rectangle.
        for (int i = 0; i < fanCount; i++) {
            // All lines end at endx. A height of 100 puts their ends 25, 50 and 75 from the start
            // y, toward the end y.
            double y = (starty < endy ? starty + (heightDistance * FAN_RATIOS [i]) : starty - (heightDistance * FAN_RATIOS [i]));
            this.getLine(i).calculatePoints(null, startx, starty, endx, y);
        }    
    }
    
}
