package drarivan;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base of every action in the program: a Swing action with a name, a tool tip and an icon.
 */
public abstract class ActionBase extends AbstractAction {

	/**
	 * Sets the action's name, tool tip and small icon.
	 */
	protected final void configure(String name, String toolTip, Icon icon) {
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, toolTip);
		putValue(SMALL_ICON, icon);
	}
}
