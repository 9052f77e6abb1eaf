package drarivan;

import javax.swing.JToolBar;

/**
 * A toolbar strip that a window contributes.
 */
public class Node extends JToolBar {

	/**
	 * Creates a fixed (not floatable) toolbar strip.
	 */
	public Node() {
		setFloatable(false);
	}
}
