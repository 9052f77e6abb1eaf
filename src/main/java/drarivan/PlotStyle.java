package drarivan;

/** How an indicator plot is drawn. */
public enum PlotStyle {
    /** A line (the default). */
    Line,
    /** Bars (a histogram). */
    Bar
}
