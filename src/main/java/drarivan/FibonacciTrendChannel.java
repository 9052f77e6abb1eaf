package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** Implements the Fibonacci Trend Channel drawing object. */
public class FibonacciTrendChannel extends LineGroupDrawing {
    
    /**
     * Index l of this array drives child line l. Only the 1.0 and 0.0 edge lines get the full
     * color.
     */
    private double[] levels = { 1.0, 0.8541019662, 0.7639320225, 0.6180339887, 0.5, 0.3819660113, 0.2360679775, 0.1458980338, 0.0 };

    /** Initializes a new instance of the FibonacciTrendChannel class. */
    public FibonacciTrendChannel() {
        super("FibonacciTrendChannel", "Fibonacci Trend Channel");
        
        this.setProperty("RightExt", new Parameter (ParamType.BOOLEAN, "Right extension", true));
    }

    /** Draws this drawing object.
     * @param g The graphics context used to render the drawing.
     * @param mapper The coordinate mapper used to transform the drawing
     * into the current view.
     * @param regionBounds The bounding rectangle for the entire drawing operation.
     */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        Color subtleColor = ChartElement.dimColor(getColor(), 1.5);
        
        for (int i = 0; i < this.getChildCount(); i++) {
            // The region itself is the test rectangle, so lines that lie fully outside the view
            // are not styled or drawn.
            if (!(this.getLine(i).hitTest (mapper, regionBounds, regionBounds))) {
                continue;
            }
            this.getLine(i).setStroke(getStroke());
            this.getLine(i).setColor((1 == levels [i]) || (0 == levels [i]) ? getColor() : subtleColor);
            this.getLine(i).setRightExtended((boolean) getPropertyOrDefault("RightExt", true));
            
            this.getLine(i).draw(g, mapper, regionBounds);
        }
        if (isSelected()) {
            g.setPaint(this.getColor());
            this.getPoints().drawConnector(g, mapper, regionBounds, 0, 1);
            super.drawHighlight(g, mapper, regionBounds);
        }
    }
    
    /** Updates the coordinates of lines within the channel.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     */
    @Override
    protected final void updateLines (final IndexedSeries source) {
        double startX = getPoint(0).getX();
        double startY = getPoint(0).getY();
        double endX = getPoint(1).getX();
        double endY = getPoint(1).getY();
        
        double yDistance = Math.abs (startY - endY);
        // The band height is the handle height times (GOLDEN_RATIO - 1). If that ratio is 1.618,
        // handles 100 apart give a band about 61.8 high.
        double yOverallDistance = yDistance * (FibonacciMath.GOLDEN_RATIO - 1);

        // The top of the band sits at the higher handle.
        double yBase = Math.max (startY, endY) - yOverallDistance;
        
        for (int l = 0; l < levels.length; l++) {
            double levelRatio = levels [l];
            // Each line starts at its level above the lower handle and ends at the same level
            // above yBase, so every line slopes parallel to the others.
            double segmentStartY = (startY < endY ? startY + yOverallDistance * levelRatio : endY + yOverallDistance * levelRatio);
            double segmentBaseY = yBase + yOverallDistance * levelRatio;
            // Lines always start at the lower handle's x and end at the higher handle's x.
            double segmentStartX = startY < endY ? startX : endX;
            double segmentEndX = (startY > endY ? startX : endX);
            
            this.getLine(l).calculatePoints(null, segmentStartX, segmentStartY, segmentEndX, segmentBaseY);
        }
    }
}
