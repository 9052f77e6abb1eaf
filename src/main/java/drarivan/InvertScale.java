/*
 * Identity scale whose isInverted returns true, so CoordinateMapper swaps the pixel bounds and
 * values run in the opposite screen direction.
 */
package drarivan;

/**
 * Linear scale with inverted direction.
 */
public class InvertScale extends AxisScale {
  @Override
  public final double transform(final double value) {
    return value;
  }

  @Override
  public final double inverseTransform(final double value) {
    return value;
  }

  @Override
  public final String getName() {
    return "Invert";
  }

  @Override
  public final boolean isInverted() {
    return true;
  }
}
