package drarivan;

/**
 * Logarithmic scaling of the x/y axis: values are mapped with the natural logarithm.
 */
public class SemiLogScale extends AxisScale {

    /**
     * Zero maps to negative infinity and negatives to NaN, so data must be positive.
     */
    @Override
    public final double transform(final double value) {
        return Math.log(value);
    }

    @Override
    public final double inverseTransform(final double value) {
        return Math.exp(value);
    }

    @Override
    public String getName() {
        return "Semi-log";
    }
}
