package drarivan;

/**
 * How a model is estimated: maximum likelihood or least squares.
 */
public enum EstimationType {
	/** Maximum likelihood. */
	ML,
	/** Least squares. */
	LS
}
