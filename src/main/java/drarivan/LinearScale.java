/*
 * Identity scale: both transforms return the value unchanged, and ChartXmlCodec stores and looks
 * it up as "LINEAR".
 */
package drarivan;

/**
 * Identity linear scale.
 */
public class LinearScale extends AxisScale {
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
        return "Linear";
    }
}
