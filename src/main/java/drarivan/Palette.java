package drarivan;

import java.awt.Color;

/**
 * The default series colors, indexed by an item's position in its group.
 */
public final class Palette {

	/**
	 * Twelve distinct opaque colors.
	 */
	public static final Color[] colors = {
		new Color(31, 119, 180), new Color(214, 39, 40), new Color(44, 160, 44), new Color(255, 127, 14),
		new Color(148, 103, 189), new Color(140, 86, 75), new Color(227, 119, 194), new Color(127, 127, 127),
		new Color(188, 189, 34), new Color(23, 190, 207), new Color(0, 0, 128), new Color(128, 0, 0)
	};

	private Palette() {
	}
}
