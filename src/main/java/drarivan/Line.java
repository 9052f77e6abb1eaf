package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Represents a line drawing object. */
public class Line extends ChartElement {

    /** Initializes a new instance of the Line class. */
    public Line() {
        super("Line", "Line");
        
        // Both extensions are off by default. Only the right one has a setter, which line groups
        // use.
        this.setProperty("RightExt", new Parameter (ParamType.BOOLEAN, "Right extension", false));
        this.setProperty("LeftExt", new Parameter (ParamType.BOOLEAN, "Left extension", false));
    }

    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        g.setStroke(getStroke());
        g.setPaint(this.getColor());
        
        this.getPoints().drawConnector(g, mapper, regionBounds, 0, 1);

        super.drawHighlight(g, mapper, regionBounds);
        
        // Extensions are drawn after the highlight, in the color dimmed by a factor of 2.
        if (this.isRightExtended() || this.isLeftExtended()) {
        	Color extensionColor = ChartElement.dimColor(this.getColor(), 2.0);
            g.setPaint(extensionColor);
        	g.setStroke(getStroke());
        	if (this.isRightExtended()) {
                Line2D extension = this.getRightExtension(mapper, regionBounds);
                g.draw(extension);
        	}
        	if (this.isLeftExtended()) {
                Line2D extension = this.getLeftExtension(mapper, regionBounds);
                g.draw(extension);
        	}
        }
    }
    
    /** Calculates the data point(s) from a mouse dragging operation. */
    @Override
    public final void calculatePoints(final IndexedSeries source, final double startx, final double starty, final double endx, final double endy) {
        getPoint(0).setHandlePosition(startx, starty);
        getPoint(1).setHandlePosition(endx, endy);
    }
    
    private TrendLine buildLine (final ScaleType lineType) {
        double tickX1 = getPoint(0).getX();
        double tickY1 = getPoint(0).getY();
        double tickX2 = getPoint(1).getX();
        double tickY2 = getPoint(1).getY();

        return new TrendLine (tickX1, tickY1, tickX2, tickY2, lineType);
    }
    
    /** Transforms a line with data coordinates into a line with screen coordinates.
     * @param src The source line, which holds coordinates in the data space.
     * @param mapper The mapper that maps coordinates between the
     * data space and the screen space.
     * @param regionBounds The bounds of the region being used as a drawing target.
     * @return A new Line2D object, which represents the given source line in screen coordinates.
     */
    private static Line2D.Double toScreen (final Line2D.Double src, final CoordinateMapper mapper, final Rectangle regionBounds) {
        // Screen coordinates stay doubles here, while handle positions are whole pixels.
        double x1 = mapper.toScreenX(src.x1, regionBounds);
        double y1 = mapper.toScreenY(src.y1, regionBounds);
        double x2 = mapper.toScreenX(src.x2, regionBounds);
        double y2 = mapper.toScreenY(src.y2, regionBounds);
        return new Line2D.Double (x1, y1, x2, y2);
    }
    
    private Line2D getRightExtension(final CoordinateMapper mapper, final Rectangle regionBounds) {
        AxisScale yAxisScale = mapper.getYScale();
        // The trend line uses a logarithmic type on semi-log axes and a linear type otherwise,
        // matching the Y scale.
        ScaleType scaleType = yAxisScale instanceof SemiLogScale
                ? ScaleType.Logarithmic : ScaleType.Linear;
        TrendLine line = buildLine(scaleType);
    	// The region edge is mapped back to data space, and the line's value is taken at that x.
    	double rightEndX = mapper.toDataX(regionBounds.x + regionBounds.width, regionBounds);
        double rightEndY = line.valueAt(rightEndX);
        // The extension starts at the trend line's origin, not at a handle.
        Line2D.Double screenLine = toScreen(new Line2D.Double(line.originX, line.originY, rightEndX, rightEndY), mapper, regionBounds);
        return screenLine;
    }

    private Line2D getLeftExtension(final CoordinateMapper mapper, final Rectangle regionBounds) {
        AxisScale yAxisScale = mapper.getYScale();
        ScaleType scaleType = yAxisScale instanceof SemiLogScale
                ? ScaleType.Logarithmic : ScaleType.Linear;
        TrendLine line = buildLine(scaleType);
    	double leftEndX = mapper.toDataX(regionBounds.x, regionBounds);
        double leftEndY = line.valueAt(leftEndX);
        Line2D.Double screenLine = toScreen(new Line2D.Double(line.originX, line.originY, leftEndX, leftEndY), mapper, regionBounds);
        return screenLine;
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
    	// The segment between the handles is tested first. Extensions are tested only if they are
    	// enabled.
    	if (testBounds.intersectsLine(getPoint(0).screenX(mapper, regionBounds), getPoint(0).screenY(mapper, regionBounds), getPoint(1).screenX(mapper, regionBounds), getPoint(1).screenY(mapper, regionBounds))) {
    		return true;
    	}
        if (isRightExtended()) {
            Line2D rightExtension = getRightExtension(mapper, regionBounds);
    		if (rightExtension.intersects(testBounds)) {
                return true;
    		}
    	}
    	if (isLeftExtended()) {
            Line2D leftExtension = getLeftExtension(mapper, regionBounds);
    		if (leftExtension.intersects(testBounds)) {
                return true;
    		}
    	}
        return false;
    }
    
    /**
     * Test whether the line has right extension enabled.
     */
    private boolean isRightExtended () {
        return (boolean) getPropertyOrDefault("RightExt", false);    	
    }

    /**
     * Test whether the line has left extension enabled.
     */
    private boolean isLeftExtended () {
        return (boolean) getPropertyOrDefault("LeftExt", false);
    }

    /**
     * Set whether this line should have right extension.
     */
    public final void setRightExtended (final boolean extended) {
        final Parameter param = this.getProperty("RightExt");
    	// Lines without this property ignore the call.
    	if (param == null) {
    		return;
    	}
		param.setValue(extended);
    }
    
}
