package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Implements the histogram chart style. */
public class Histogram extends BarStyle {

    /**
     * Draws one data point of the specified series in this style.
     * @param g The Java2D graphics object where the drawing will be output.
     * @param regionBounds The framing/bounding rectangle of the drawing region.
     * @param mapper The coordinate mapper used to transform from data to screen coordinates.
     * @param series The series to draw.
     * @param index The index of the data point to draw.
     */
    @Override
    protected final void draw(
            final Graphics2D g,
            final Rectangle regionBounds, 
            final CoordinateMapper mapper, 
            final Series series,
            final int index) {
        
        // Range series draw each bar from its first to its last X, left-aligned and at full width
        // with no gap, as a translucent fill with a solid outline.
        if ((IndexedSeries) series.getData() instanceof RangeSeries) {
            RangeSeries series_ = (RangeSeries) (IndexedSeries) series.getData();
            double barPeriod = series_.getLastX(index) - series_.getFirstX(index);
            int[] bounds = computeBounds(regionBounds, mapper, series_.getFirstX(index), series_.getY(index), barPeriod, false, false);
            Color fillColor = g.getColor();
            // Alpha 50 of 255 keeps the fill faint. The original color is restored for the
            // outline.
            g.setColor (new Color (fillColor.getRed (), fillColor.getGreen (), fillColor.getBlue (), 50));
            // A bar narrower than one pixel is still drawn one pixel wide so it stays visible.
            g.fillRect (bounds [0], bounds [1], bounds [2] == 0 ? 1 : bounds [2], bounds [3]);
            g.setColor (fillColor);
            g.drawRect (bounds [0], bounds [1], bounds [2] == 0 ? 1 : bounds [2], bounds [3]);
        } else {
            IndexedSeries series_ = (IndexedSeries) series.getData();
            if (isValidValue(series_, index)) {
                // Plain indexed series center each bar on its X and use the style's bar width,
                // less the two-pixel gap.
                int[] bounds = computeBounds(regionBounds, mapper, series_.getX(index), series_.getY(index), getBarWidth (), true, true);
                g.fillRect (bounds [0], bounds [1], bounds [2] == 0 ? 1 : bounds [2], bounds [3]);
            }
        }
    }

    /**
     * Returns {x, y, width, height} in screen pixels for one bar, clamped to the region where zero
     * lies outside it.
     */
    private static int[] computeBounds(
            final Rectangle regionBounds, 
            final CoordinateMapper mapper, 
            final double itemX,
            final double itemY,
            final double width, boolean forceIntegerWidth, boolean centerPoint) {
        
        Range yAxis = mapper.getYAxis();
        double baseline = yAxis.getMin();
        boolean yAxisIsInverted = mapper.getYScale().isInverted();
        
        int screenX = (int) mapper.toScreenX(itemX, regionBounds);
        int screenY = (int) mapper.toScreenY(itemY, regionBounds);
        int screenZeroY = (int) mapper.toScreenY(0, regionBounds);
        int dx = (int) mapper.getScreenLength(width, regionBounds);
        int baseY, height;
        // Centering uses the width before the gap is taken, so the gap falls on the right: screenX
        // 100 and dx 10 give x 95 and width 8.
        int x = centerPoint ? screenX - dx / 2 : screenX;
        int lowerEdgeY = regionBounds.y + regionBounds.height;
        int upperEdgeY = regionBounds.y;
        // Leave a gap of two pixels between neighbouring bars.
        if (forceIntegerWidth) {
            // Widths under two pixels collapse to 0, and callers then draw them one or two pixels
            // wide.
            dx = dx < 2 ? 0 : dx - 2;  
        }
                
        // With a positive baseline, bars run from the value to the lower region edge, or to the
        // upper edge if the axis is inverted.
        if (baseline > 0.0) {
            baseY = yAxisIsInverted ? upperEdgeY : screenY;
            height = yAxisIsInverted ? (screenY - upperEdgeY) : (lowerEdgeY - screenY);
        }
        else {
            // Zero lies above the region, so the bar hangs from the upper region edge.
            if (screenZeroY < upperEdgeY) {
                baseY = upperEdgeY;
                height = screenY - upperEdgeY;
            }
            else if (screenZeroY > screenY) {
                baseY = screenY;
                height = screenZeroY - screenY;
            }
            else if (screenZeroY < screenY) {
                baseY = screenZeroY;
                height = screenY - screenZeroY;
            }
            else {
                baseY = screenZeroY;
                height = 1;
                x = centerPoint ? screenX - dx / 2 : screenX;
            }            
        }
        
        int[] bounds = {
                x,
                baseY,
                dx,
                height
        };
        
        return bounds;
    }

    /**
     * Computes the hit-test status of the specified data series.
     * @param regionBounds The bounds of the data region in the parent chart.
     * @param mapper The coordinate mapper that maps from data to screen coordinates.
     * @param series The series of data points to test.
     * @param location The location to test.
     * @return True if the specified location hit-tests successfully.
     */
    @Override
    public final boolean hitTest(
            final Rectangle regionBounds, 
            final CoordinateMapper mapper, 
            final Labeled series,
            final Rectangle2D location) {
        
        // Only indexed series can be hit.
        if ( ! (series instanceof IndexedSeries)) {
            return false;
        }
        IndexedSeries series_ = (IndexedSeries) series;
        
        // -1 means no data point matches the X under the test location.
        int index = SeriesUtil.findIndex(series_, mapper.toDataX(location.getCenterX(), regionBounds));
        if (index == -1) {
            return false;
        }
        
        // Range series are hit over their drawn first-to-last span, other bars over the full
        // centered bar width with no gap; zero-width bars count as two pixels wide.
        int[] bounds = series_ instanceof RangeSeries
            ? computeBounds(regionBounds, mapper, ((RangeSeries) series_).getFirstX(index), series_.getY(index), ((RangeSeries) series_).getLastX(index) - ((RangeSeries) series_).getFirstX(index), false, false)
            : computeBounds(regionBounds, mapper, series_.getX(index), series_.getY(index), getBarWidth (), false, true);
        return location.intersects(bounds[0], bounds[1], bounds[2] == 0 ? 2 : bounds[2], bounds[3]);
    }

    /** Gets the name of this style.
     * @return The name of this style.
     */
    @Override
    public final String getName() {
        return "Histogram";
    }
    
}
