package drarivan;

import javax.swing.JMenu;

/**
 * A menu that a window contributes to its own menu bar.
 */
public class MenuEntry extends JMenu {

	/**
	 * Creates a menu with the given text.
	 */
	public MenuEntry(String text) {
		super(text);
	}
}
