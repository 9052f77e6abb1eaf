package drarivan;

/**
 * The axis an AxisBound marks a value on: DOMAIN is x, RANGE is y.
 */
public enum AxisKind {
	DOMAIN, RANGE
}
