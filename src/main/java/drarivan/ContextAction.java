package drarivan;

/**
 * Base of the actions hosted by the main window; each keeps the host that owns it.
 */
public abstract class ContextAction extends ActionBase {

	private final ActionHost host;

	/**
	 * Creates an action hosted by the given host.
	 */
	public ContextAction(ActionHost host) {
		this.host = host;
	}

	/**
	 * Returns the host of this action.
	 */
	public final ActionHost getHost() {
		return this.host;
	}
}
