package drarivan;

/**
 * Pairs a data model of a plot with its own y-axis.
 */
public final class PlotSeries {

	private final AxisRenderer renderer;
	private final DataModel model;

	/**
	 * Creates the pair.
	 */
	public PlotSeries(AxisRenderer renderer, DataModel model) {
		this.renderer = renderer;
		this.model = model;
	}

	/**
	 * Returns the y-axis of the model.
	 */
	public AxisRenderer getRenderer() {
		return renderer;
	}

	/**
	 * Returns the model.
	 */
	public DataModel getModel() {
		return model;
	}
}
