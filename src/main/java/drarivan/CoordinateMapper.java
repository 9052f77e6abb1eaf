package drarivan;

import java.awt.geom.Rectangle2D;

/**
 * Converts between data coordinates on the x/y axes and pixel coordinates of a drawing rectangle, taking the
 * scale of each axis (linear, logarithmic, inverted) into account.
 * <p/>
 * The x- and y-ranges must be set before any conversion is made.
 */
public final strictfp class CoordinateMapper {
    /**
     * Both axes default to the identity scale. The ranges start null and must be set before any
     * conversion.
     */
    private AxisScale xScale = new LinearScale(),
            yScale = new LinearScale();
    private Range xAxis = null;
    private Range yAxis = null;

    /**
     * Maps virtualCoord from [virtualMin, virtualMax] onto [concreteMin, concreteMax]. Equal
     * virtual bounds divide by zero and give an infinite or NaN result.
     */
    private static double interpolate(final double virtualCoord, final double concreteMin, final double concreteMax,
                                      final double virtualMin, final double virtualMax) {
        return concreteMin + ((virtualCoord - virtualMin) / (virtualMax - virtualMin)) * (concreteMax - concreteMin);
    }

    /**
     * Uses the same formula as interpolate; only the parameter names differ. It maps a scaled data
     * value from [virtualMin, virtualMax] onto the pixel span [concreteMin, concreteMax].
     */
    private static double interpolateInverse(
            final double virtualCoord,
            final double virtualMin,
            final double virtualMax,
            final double concreteMin,
            final double concreteMax) {
        return concreteMin + ((virtualCoord - virtualMin) / (virtualMax - virtualMin)) * (concreteMax - concreteMin);
    }

 /**
   * Maps a horizontal pixel coordinate inside the drawing rectangle to a value on the data x-axis.
   * The pixel bounds are swapped when the x-scale is inverted.
   *
    * @param virtualCoord a horizontal pixel coordinate.
   * @param concreteBox Rectangular drawing canvas defining minimum/maximum pixel x-values.
   * @return the corresponding data x-value.
   */
  public final double toDataX(final double virtualCoord, final Rectangle2D concreteBox) {
    final double minX = concreteBox.getX();
    final double maxX = concreteBox.getMaxX();

    // Interpolation runs in scaled space, and the result is mapped back with inverseTransform.
    // Example: with a log scale, a range of 1..100 and a box from 0 to 100, pixel 50 gives ln 1 +
    // 0.5 * ln 100, which is 10.
    final double transformMinX = xScale.transform(xAxis.getMin()); //scaled lower bound of the x-range
    final double transformMaxX = xScale.transform(xAxis.getMax()); //scaled upper bound of the x-range
    // Example with the box from x=0 to x=100 and a range of 0..10: pixel 25 gives 2.5, or 7.5 when
    // the scale is inverted.
    final double virtualMin = xScale.isInverted() ? maxX : minX; //pixel matching the lower bound
    final double virtualMax = xScale.isInverted() ? minX : maxX; //pixel matching the upper bound
    return xScale.inverseTransform(interpolate(virtualCoord, transformMinX, transformMaxX, virtualMin, virtualMax));
  }

  /**
   * Maps a vertical pixel coordinate inside the drawing rectangle to a value on the data y-axis.
   * Unless the y-scale is inverted, the bottom of the rectangle matches the lower bound of the y-range.
   * @param virtualCoord a vertical pixel coordinate.
   * @param concreteBox a rectangle of the drawing area
   * @return the corresponding data y-value
   */
  public final double toDataY(final double virtualCoord, final Rectangle2D concreteBox) {
    final double minY = concreteBox.getY();
    final double maxY = concreteBox.getMaxY();

    final double minTransformY = yScale.transform(yAxis.getMin());
    final double maxTransformY = yScale.transform(yAxis.getMax());
    // Screen y grows downward, so the bottom edge (maxY) normally matches the range minimum.
    // Example with the box from y=0 to y=200 and a range of 0..10: pixel 50 gives 7.5.
    final double virtualMin = yScale.isInverted() ? minY : maxY;
    final double virtualMax = yScale.isInverted() ? maxY : minY;
    return yScale.inverseTransform(interpolate(virtualCoord, minTransformY, maxTransformY, virtualMin, virtualMax));
}

  /**
   * Maps a value on the data x-axis to a horizontal pixel coordinate inside the drawing rectangle.
   * @param paintCoord a data x-value
   * @param paintBox the drawing area
   * @return the corresponding horizontal pixel coordinate.
   */
  public final double toScreenX(final double paintCoord, final Rectangle2D paintBox) {
    final double minX = paintBox.getX();
    final double maxX = paintBox.getMaxX();
    final double minTransformX = xScale.transform(xAxis.getMin());
    final double maxTransformX = xScale.transform(xAxis.getMax());
    final double paintMinX = xScale.isInverted() ? maxX : minX;
    final double paintMaxX = xScale.isInverted() ? minX : maxX;
    // The data value is scaled first, so a log scale needs a positive paintCoord. Zero or negative
    // values give infinite or NaN pixels.
    return interpolateInverse(xScale.transform(paintCoord), minTransformX, maxTransformX, paintMinX, paintMaxX);
  }

  /**
   * Maps a value on the data y-axis to a vertical pixel coordinate inside the drawing rectangle.
   * @param paintCoord a data y-value.
   * @param paintBox Drawing canvas area (as pixels)
   * @return the corresponding vertical pixel coordinate.
   */
  public final double toScreenY(final double paintCoord, final Rectangle2D paintBox) {
    final double minY = paintBox.getY();
    final double maxY = paintBox.getMaxY();
    final double minTransformY = yScale.transform(yAxis.getMin());
    final double maxTransformY = yScale.transform(yAxis.getMax());
    // The y-axis bounds are swapped here relative to toScreenX, so larger data values appear
    // higher on screen.
    final double paintMinY = yScale.isInverted() ? minY : maxY;
    final double paintMaxY = yScale.isInverted() ? maxY : minY;
    return interpolateInverse(yScale.transform(paintCoord), minTransformY, maxTransformY, paintMinY, paintMaxY);
  }

  /**
   * Returns the horizontal pixel distance between the data x-values 0 and {@code paintCoord}. The result is
   * always non-negative.
   * @param paintCoord a data x-value
   * @param paintBox the drawing area
   * @return the distance in pixels.
   */
  public final double getScreenLength(final double paintCoord, final Rectangle2D paintBox){
    // With a log x-scale, 0 transforms to negative infinity, so the returned length is infinite.
    double origin = toScreenX(0.0, paintBox);
    final double finish = toScreenX(paintCoord, paintBox);
    return Math.abs(finish - origin);
  }

  public final Range getXAxis() {
    return xAxis;
  }

  public final Range getYAxis() {
    return yAxis;
  }

  public final AxisScale getXScale() {
    return xScale;
  }

  public final AxisScale getYScale() {
    return yScale;
  }

  public final void setXAxis(Range axis) {
    xAxis = axis;
  }

  public final void setYAxis(Range axis) {
    yAxis = axis;
  }

  public final void setXScale(AxisScale scale) {
    xScale = scale;
  }

  public final void setYScale(AxisScale scale) {
    yScale = scale;
  }
}
