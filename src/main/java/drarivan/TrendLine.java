package drarivan;

/** A straight trend line through two data points, linear or straight on a semi-log axis. */
public final class TrendLine {

    /** The x of the first point, where the line starts. */
    public final double originX;

    /** The y of the first point, where the line starts. */
    public final double originY;

    private final double x2;
    private final double y2;
    private final ScaleType type;

    /** Creates the line through (x1, y1) and (x2, y2) of the given scale type. */
    public TrendLine(double x1, double y1, double x2, double y2, ScaleType type) {
        this.originX = x1;
        this.originY = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.type = type;
    }

    /** Returns the line's y at the given x. */
    public double valueAt(double x) {
        if (type == ScaleType.Logarithmic) {
            return originY * Math.pow(y2 / originY, (x - originX) / (x2 - originX));
        }
        return originY + (x - originX) * (y2 - originY) / (x2 - originX);
    }
}
