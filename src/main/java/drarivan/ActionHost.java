package drarivan;

/**
 * The owner of context actions, which gives them the workspace to open windows in.
 */
public interface ActionHost {

	/**
	 * Returns the workspace where windows open.
	 */
	Workspace getWorkspace();
}
