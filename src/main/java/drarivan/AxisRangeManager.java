/*
 * Keeps every series mapper's x and y axis ranges in step with one shared RenderContext. reset
 * builds the context's data range from the range each item computes, widened by bar half-widths
 * and padded, and then pushes the result to the mappers. applyRange copies the view range onto
 * each mapper's x axis. applyPadding fits each model's y axis to the items visible in that view.
 * The navigation methods change the view in the context and then call update, which runs those two
 * steps again; all of them return early until a context exists, and getContext creates one by
 * calling reset.
 */
package drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AxisRangeManager
{
	/**
	 * Replaced by the constructor's list, so the manager works on the caller's own list object and
	 * sees plots added to it later.
	 */
	private List<Plot> plots = new ArrayList<Plot>();
	/**
	 * Percentages per side. Top and right pad the x data range in reset; left and bottom pad each
	 * model's y range in applyPadding. 1.0 means 1% of the span.
	 */
	private ClampedInsets padding = new ClampedInsets(1.0D, 1.0D, 1.0D, 1.0D);
	/**
	 * Stays null until reset meets at least one item with a non-null range.
	 */
	private RenderContext context = null;

	public AxisRangeManager(List<Plot> plots)
	{
		this.plots = plots;
	}

	/**
	 * Each mapper's x axis gets the current view bounds. An existing Range is changed in place
	 * with set, and a new Range is installed only when the mapper has none.
	 */
	private void applyRange()
	{
		if (context == null) {
			return;
		}

		Range viewRange = context.getViewRange();

		if (viewRange == null) {
			return;
		}

		double min = viewRange.getMin();
		double max = viewRange.getMax();

		for (Iterator plotIterator = plots.iterator(); plotIterator.hasNext(); ) { Plot plot = (Plot)plotIterator.next();

			for (Iterator seriesIterator = plot.getSeries().iterator(); seriesIterator.hasNext(); ) { PlotSeries dataSeries = (PlotSeries)seriesIterator.next();

				DataModel model = dataSeries.getModel();
				Range xRange = model.getMapper().getXAxis();

				if (xRange != null)
					xRange.set(min, max);
				else
					model.getMapper().setXAxis(new Range(min, max));
			}
		}
	}

	/**
	 * For each model, joins the visible ranges of all its items within the current view, pads the
	 * union and stores it as that model's y axis.
	 */
	private void applyPadding()
	{
		if (context == null) {
			return;
		}

		for (Iterator plotIterator = plots.iterator(); plotIterator.hasNext(); ) { Plot plot = (Plot)plotIterator.next();

			for (Iterator seriesIterator = plot.getSeries().iterator(); seriesIterator.hasNext(); ) { PlotSeries dataSeries = (PlotSeries)seriesIterator.next();

				DataModel model = dataSeries.getModel();
				Range range = null;

				// range gathers the visible y ranges of all row groups of the model.
				for (Iterator rowIterator = model.getRows().iterator(); rowIterator.hasNext(); ) { SeriesGroup group = (SeriesGroup)rowIterator.next();

					for (Iterator itemIterator = group.getItems().iterator(); itemIterator.hasNext(); ) { SeriesItem item = (SeriesItem)itemIterator.next();
						// A null result means the item has nothing inside the view, and the item
						// is left out of the union.
						Range visibleRange = item.findVisibleRange(context.getViewRange());

						if (visibleRange == null) {
							continue;
						}
						// The first non-null visible range becomes the accumulator, and later ones
						// widen it through include.
						if (range == null)
							range = visibleRange;
						else {
							range.include(visibleRange.getMin(), visibleRange.getMax());
						}
					}
				}

				// the accumulated range is padded and applied once, after the last row group
				if (range != null) {
					double min = range.getMin();
					double max = range.getMax();
					double length = range.getLength();
					// Model margins scale the real length, while padding scales span. Example:
					// union 10..30, padding 1%, margins 0: both paddings are 20 * 0.01 = 0.2,
					// giving 9.8..30.2.
					double upperMargin = model.getMargins().getBottom() / 100.0D;
					double lowerMargin = model.getMargins().getLeft() / 100.0D;
					double upperPaddingFraction = this.padding.getBottom() / 100.0D;
					double lowerPaddingFraction = this.padding.getLeft() / 100.0D;

					// Flat data gets 10% of its minimum's size as span, so 5..5 with 1% padding
					// gives 4.995..5.005. Margins add nothing here because length is 0.
					double span = length == 0.0D ? Math.abs(min * 0.1D) : length;

					double upperPadding = span * upperPaddingFraction + length * upperMargin;
					double lowerPadding = span * lowerPaddingFraction + length * lowerMargin;

					// a non-negative range is not padded below zero
					double lower = min >= 0.0D && min - lowerPadding < 0.0D ? min : min - lowerPadding;
					double upper = max + upperPadding;

					// If the paddings leave the bounds inverted, set is skipped and the unpadded
					// union goes to the mapper.
					if (lower <= upper) {
						// 0..0 data gets zero span and zero padding, so it is forced to -0.1..0.1
						// to give the axis a nonzero length.
						if ((lower == 0.0D) && (upper == 0.0D)) {
							lower = -0.1D;
							upper = 0.1D;
						}

						range.set(lower, upper);
					}
				}

				// Called once per model, with null when no item had a visible range.
				model.getMapper().setYAxis(range);
			}
		}
	}

	/**
	 * Refits x from the view and then y from the items visible in that view, without touching the
	 * data range.
	 */
	public final void update() {
		applyRange();
		applyPadding();
	}

	/**
	 * The started flag marks the first item with a range in this pass. That item replaces the data
	 * range, either by creating the context or through setDataRange, and later items widen it with
	 * includeDataRange, so data from an earlier reset is dropped.
	 */
	public final void reset()
	{
		boolean started = false;

		for (Iterator plotIterator = plots.iterator(); plotIterator.hasNext(); ) { Plot plot = (Plot)plotIterator.next();

			for (Iterator seriesIterator = plot.getSeries().iterator(); seriesIterator.hasNext(); ) { PlotSeries dataSeries = (PlotSeries)seriesIterator.next();

				DataModel model = dataSeries.getModel();

				for (Iterator rowIterator = model.getRows().iterator(); rowIterator.hasNext(); ) { SeriesGroup group = (SeriesGroup)rowIterator.next();

					for (Iterator itemIterator = group.getItems().iterator(); itemIterator.hasNext(); ) { SeriesItem item = (SeriesItem)itemIterator.next();

						Labeled data = item.getData();
						Range range = item.computeRange();

						if (range == null)
						{
							continue;
						}

						// Bar series with indexed data are measured first, and the range grows by
						// the renderer's half-width on both ends. Example: 0..10 with half-width
						// 0.5 becomes -0.5..10.5.
						double halfWidth = 0.0D;

						if ((item.getRenderer() instanceof BarRenderer)) {
							if ((data instanceof IndexedSeries)) {
								BarRenderer renderer = (BarRenderer)item.getRenderer();

								renderer.measure((IndexedSeries)data);

								halfWidth = renderer.getHalfWidth();
							}

						}

						double min = range.getMin() - halfWidth;
						double max = range.getMax() + halfWidth;

						// An inverted range aborts the whole pass after printing the trace. The
						// context keeps what was gathered so far, and padding and axis updates are
						// skipped.
						if (min > max) {
							RuntimeException exception = new IllegalArgumentException(new StringBuilder().append("Series '").append(data.getName()).append("' is not sorted !").toString());

							exception.printStackTrace();
							return;
						}

						if (context == null) {
							context = new RenderContext(min, max);
							started = true;
						}
						if (!started) {
							context.setDataRange(min, max);
							started = true;
						} else {
							context.includeDataRange(min, max);
						}
					}
				}
			}
		}

		// Reached with null only when no item had a range and no context existed before, so no
		// axes are changed.
		if (context == null) {
			return;
		}

		Range dataRange = context.getDataRange();
		Range viewRange = context.getViewRange();
		double span = dataRange.getLength();

		// Zero-length data gets 10% of its minimum's size as span. Example: 50..50 with 1% padding
		// gives 49.95..50.05, and -50..-50 gives -50.05..-49.95. A minimum of 0 gets no padding.
		if (span == 0.0D)
		{
			span = Math.abs(dataRange.getMin() * 0.1D);
		}

		// The x axis is padded by top below and right above. Example: data 0..100 with 1% on each
		// side gives -1..101.
		double lowerPadding = span * (this.padding.getTop() / 100.0D);
		double upperPadding = span * (this.padding.getRight() / 100.0D);

		// an unzoomed view follows the padded data range
		if ((dataRange.getMax() == viewRange.getMax()) && (dataRange.getMin() == viewRange.getMin())) {
			viewRange.set(viewRange.getMin() - lowerPadding, viewRange.getMax() + upperPadding);
		}

		// The data range is padded only after the view check, because that check compares against
		// the unpadded bounds; padding first would stop an unzoomed view from ever matching.
		dataRange.set(dataRange.getMin() - lowerPadding, dataRange.getMax() + upperPadding);

		applyRange();
		applyPadding();
	}

	/**
	 * Builds the context on first use. It can still return null when no series has a range.
	 */
	public final RenderContext getContext() {
		if (context == null) {
			reset();
		}
		return context;
	}

	public final ClampedInsets getPadding() {
		return padding;
	}

	/**
	 * The context moves the view, and update then refits both axes to the new view.
	 */
	public final void panBy(int steps) {
		if (context == null) {
			return;
		}
		context.pan(steps);
		update();
	}

	/**
	 * Widens the view by steps % of its length on each side; a negative count narrows it.
	 */
	public final void zoomBy(int steps) {
		if (context == null) {
			return;
		}
		context.zoom(steps);

		update();
	}

	public final void resetZoom()
	{
		if (context == null) {
			return;
		}
		context.resetView();
		update();
	}

	/**
	 * Moves each view edge 15% of its distance toward position, so the point at position keeps its
	 * place. Example: view 0..100 at 40 moves left by 6 and right by 9, giving 6..91.
	 */
	public final void zoomAt(int steps, double position)
	{
		if (context == null) {
			return;
		}

		RenderContext renderContext = context;
		byte zoomPercent = 15;
		Range viewRange = renderContext.getViewRange();
		double leftDistance = position - viewRange.getMin();
		double rightDistance = viewRange.getMax() - position;

		leftDistance = leftDistance * zoomPercent / 100.0D;
		rightDistance = rightDistance * zoomPercent / 100.0D;
		renderContext.setView(viewRange.getMin() + leftDistance, viewRange.getMax() - rightDistance);

		update();
	}

	/**
	 * Sets the view directly to min..max and refits the axes to it.
	 */
	public final void setRange(double min, double max) {
		if (context == null) {
			return;
		}

		context.setView(min, max);

		update();
	}
}
