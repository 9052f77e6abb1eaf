package drarivan;

/** The kind of y scale a trend line is straight on. */
public enum ScaleType {
    /** A linear scale. */
    Linear,
    /** A logarithmic (semi-log) scale. */
    Logarithmic
}
