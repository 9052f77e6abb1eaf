package drarivan;

/**
 * Scale type of an x/y axis. Considers both non-inverted and inverted axis.
 */
public abstract strictfp class AxisScale {
    /**
     * Maps a data value onto the scale.
     */
    public abstract double transform(final double value);

    /**
     * Reverses {@link #transform(double)}.
     */
    public abstract double inverseTransform(final double value);

    /**
     * ChartXmlCodec keys scales by this name, trimmed and uppercased. A duplicate name replaces
     * the earlier registration.
     */
    public abstract String getName();

    /**
     * When true, CoordinateMapper swaps the pixel bounds of the axis.
     */
    public boolean isInverted() {
        return false;
    }


}
