package drarivan;

/**
 * The side of the plot area a y-axis is drawn on.
 */
public enum AxisSide {
	Left, Right
}
