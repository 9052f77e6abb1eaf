package drarivan;

import java.util.EventObject;

/**
 * The event of a parameter change; its source is the parameter that changed.
 */
public final class ChangeEventArgs extends EventObject {

	/**
	 * Creates the event for the given parameter.
	 */
	public ChangeEventArgs(Parameter source) {
		super(source);
	}
}
