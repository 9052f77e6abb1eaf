package drarivan;

/**
 * Redraws the EWMA plot when one of its parameters changes.
 */
final class EwmaParameterListener implements ChangeHandler {
	private EwmaPlot plot;

	EwmaParameterListener(EwmaPlot plot) {
		this.plot = plot;
	}

	/** Redraws the plot. */
	@Override
	public final void onAction(ChangeEventArgs e) {
		plot.updatePlot();
	}
}
