package drarivan;

/**
 * Defines the GARCH model parameter listener.
 */
final class GarchParamListener implements ChangeHandler {
	private GarchModelPanel panel;
	
	GarchParamListener(GarchModelPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onAction(ChangeEventArgs args) {
		// Any parameter change triggers a full re-estimation on the data last set.
		this.panel.recompute();
	}
}
