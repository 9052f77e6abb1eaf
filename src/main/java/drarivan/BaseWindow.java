package drarivan;

import javax.swing.JInternalFrame;

/**
 * A resizable, closable, maximizable and iconifiable window of the workspace, which may
 * contribute menus and toolbars.
 */
public abstract class BaseWindow extends JInternalFrame {

	/**
	 * Creates an untitled window.
	 */
	public BaseWindow() {
		super("", true, true, true, true);
	}

	/**
	 * Returns the menus of this window, or null for none.
	 */
	public abstract MenuEntry[] getMenus();

	/**
	 * Returns the toolbars of this window, or null for none.
	 */
	public abstract Node[] getToolbars();
}
