/*
 * One static map of Java2D rendering hints that turns antialiasing on and favors speed for
 * rendering, color and alpha interpolation. getHints returns that same mutable map, so a change by
 * any caller affects every other caller.
 */
package drarivan;

import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

public final class RenderHints {
	private static Map hints = new HashMap();

	static {
		hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);


		hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);

		hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
	}

	public static Map getHints()
	{
		return hints;
	}
}
