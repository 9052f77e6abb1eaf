package drarivan;

/**
 * Receives the changes of a parameter's value.
 */
public interface ChangeHandler {

	/**
	 * Called after a parameter's value was set.
	 */
	void onAction(ChangeEventArgs args);
}
