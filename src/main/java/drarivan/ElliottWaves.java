package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Represents the Elliott Waves drawing. */
public class ElliottWaves extends PolylineElement {
    
    /**
     * Index 0 is the unlabeled starting point. The array length of 9 also caps the number of
     * points through getMaxPoints.
     */
    private static final String [] LABELS = {"", "1", "2", "3", "4", "5", "A", "B", "C"};

    /** Initializes a new instance of the ElliottWaves class. */
    public ElliottWaves() {
        super("ElliottWaves", "Elliott Waves");
        
        double [] levels = {0, 0.14586, 0.23603, 0.38192, 0.5, 0.618, 0.76397, 0.85413, 1};

        this.setProperty("RightExt", new Parameter (ParamType.BOOLEAN, "Right extension", true));
        
        // The single grid child sits at index 0, where draw and updateChildren expect it.
        this.addChild(new FibonacciTrendGrid());
    }

    /** Draws this drawing object. */
    @Override
    public final void draw(final Graphics2D g, final CoordinateMapper mapper, final Rectangle regionBounds) {
        g.setColor (getColor());
        g.setStroke (getStroke ());
        g.setFont (getFont ());
        
        HandleList handles = getPoints();
        // The font height is used to place labels under troughs clear of the arc.
        int fontHeight = g.getFontMetrics (getFont ()).getHeight ();
        int handleCount = handles.size ();
        for (int i = 0; i < handleCount; i++) {
            DragHandle handle = handles.getHandle(i);
            int screenX = handle.screenX(mapper, regionBounds);
            int screenY = handle.screenY(mapper, regionBounds);

            // Odd handles are peaks: an upper half-circle of 16 pixels with the label 4 pixels
            // above it. Handle at y 100 puts the label baseline at 88.
            if (i % 2 != 0) {            
                g.drawArc(screenX - 8, screenY - 8, 16, 16, 0, 180);
                g.drawString (LABELS [i], screenX, screenY - 8 - 4);
            }
            else {
                // Even handles are troughs: a lower half-circle with the label one font height
                // plus 12 pixels below the handle.
                g.drawArc(screenX - 8, screenY - 8, 16, 16, 180, 180);
                g.drawString (LABELS [i], screenX, screenY + fontHeight + 8 + 4);
            }
        }
        // The grid is drawn only from the seventh point on. Its geometry already exists from the
        // sixth point on.
        if (handleCount > 6) {
            FibonacciTrendGrid child = (FibonacciTrendGrid) this.getChild(0);
            
            child.setColor (ChartElement.dimColor(getColor(), 1.5));
            child.setStroke(getStroke());
            
            // Sync the properties, so that only the ElliottWaves shows the 
            // properties (while selected).
            Parameter parameter = child.getProperty("RightExt");
            if (parameter != null) {
                boolean rightExtended = (boolean) this.getPropertyOrDefault("RightExt", true);
                parameter.setValue(String.valueOf(rightExtended));
            }
            
            child.draw(g, mapper, regionBounds);
        }
        if (isSelected()) {
            // The connecting polyline is shown only while selected, and it is never closed.
            super.drawPolyline(g, mapper, regionBounds, false);
            super.drawHighlight(g, mapper, regionBounds);
        }
    }
    
    private void updateChildren() {
        // The grid spans from the start point to the end of wave 5, which is handle 5.
        if (getPoints().size() > 5) {
            ((FibonacciTrendGrid) this.getChild(0)).calculatePoints(null, getPoint(0).getX(), getPoint(0).getY(), getPoint(5).getX(), getPoint(5).getY());
        }
    }

    /** Updates the point at the specified index.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     * @param index The index of the point.
     * @param deltaX The x-coordinate value.
     * @param deltaY The y-coordinate value.
     */
    @Override
    public final void setPoint (final IndexedSeries source, final int index, final double deltaX, final double deltaY) {
        super.setPoint(source, index, deltaX, deltaY);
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
        this.updateChildren();
    }
    
    /** Moves the specified drawing handle.
     * @param hnd The drawing handle to be moved.
     * @param source The data series that is used as a source of references
     * for the on-screen location of the drawing.
     * @param deltaX The data-space x-coordinate.
     * @param deltaY The data-space y-coordinate.
     */
    @Override
    public final void setPointLocation (final DragHandle hnd, final IndexedSeries source, final double deltaX, final double deltaY) {
        super.setPointLocation(hnd, source, deltaX, deltaY);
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
        HandleList handles = getPoints();
        for (int i = 0; i < handles.size(); i++) {
            DragHandle handle = handles.getHandle(i);
            // Each handle's 16x16 box, the size of its arc, counts as a hit.
            if (testBounds.intersects(handle.screenX(mapper, regionBounds) - 8, handle.screenY(mapper, regionBounds) - 8, 16, 16)) {
                return true;
            }
        }
        // The shape test runs only once the grid has been computed.
        if (handles.size() > 5 && this.intersectsShape(mapper, regionBounds, testBounds)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * The maximum length of a Elliott Waves drawing is {@code LABELS.length} points only.
     */
    @Override
    public final int getMaxPoints() { return LABELS.length; }
    
}
