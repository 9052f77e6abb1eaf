package drarivan;

import java.awt.geom.Point2D;

/**
 * One (x, y) point of a DataSeries.
 */
@SuppressWarnings("serial")
public final class DataPoint extends Point2D.Double {

	/**
	 * Creates the point (x, y).
	 */
	public DataPoint(double x, double y) {
		super(x, y);
	}
}
