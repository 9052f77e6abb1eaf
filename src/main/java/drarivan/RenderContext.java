package drarivan;

/**
 * The x data range shared by all plots of an area, and the x view range shown of it.
 */
public final class RenderContext {

	private final Range dataRange;
	private final Range viewRange;

	/**
	 * Creates a context whose data and view ranges are both [min, max], as two separate objects.
	 */
	public RenderContext(double min, double max) {
		dataRange = new Range(min, max);
		viewRange = new Range(min, max);
	}

	/**
	 * Returns the live data range.
	 */
	public Range getDataRange() {
		return dataRange;
	}

	/**
	 * Returns the live view range.
	 */
	public Range getViewRange() {
		return viewRange;
	}

	/**
	 * Sets the data range.
	 */
	public void setDataRange(double min, double max) {
		dataRange.set(min, max);
	}

	/**
	 * Widens the data range to cover [min, max]; an unzoomed view (equal to the data range)
	 * widens with it.
	 */
	public void includeDataRange(double min, double max) {
		boolean unzoomed = viewRange.getMin() == dataRange.getMin() && viewRange.getMax() == dataRange.getMax();
		dataRange.include(min, max);
		if (unzoomed) viewRange.set(dataRange.getMin(), dataRange.getMax());
	}

	/**
	 * Sets the view range, without clamping.
	 */
	public void setView(double min, double max) {
		viewRange.set(min, max);
	}

	/**
	 * Shows the whole data range.
	 */
	public void resetView() {
		viewRange.set(dataRange.getMin(), dataRange.getMax());
	}

	/**
	 * Shifts the view by steps times 10% of its length, kept inside the data range with the same
	 * length.
	 */
	public void pan(int steps) {
		double length = viewRange.getLength();
		double min = viewRange.getMin() + steps * length * 0.1;

		if (min + length > dataRange.getMax())
			min = dataRange.getMax() - length;
		if (min < dataRange.getMin())
			min = dataRange.getMin();

		viewRange.set(min, min + length);
	}

	/**
	 * Widens the view by percent % of its length on each side, clamped to the data range.
	 */
	public void zoom(int percent) {
		double d = viewRange.getLength() * percent / 100.0;
		viewRange.set(Math.max(dataRange.getMin(), viewRange.getMin() - d), Math.min(dataRange.getMax(), viewRange.getMax() + d));
	}
}
