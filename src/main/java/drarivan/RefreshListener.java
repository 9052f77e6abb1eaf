/*
 * Re-runs the owner's refresh on each parameter change, reporting any exception instead of letting
 * it propagate to the caller.
 */
package drarivan;

final class RefreshListener implements ChangeHandler {

	private CrossPlotPanel owner;
	
	RefreshListener(CrossPlotPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction(ChangeEventArgs args) {
		try {
			this.owner.refresh();
		}
		catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
	
}
