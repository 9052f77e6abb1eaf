package drarivan;

import java.awt.Color;
import java.util.Map;

/**
 * A named color theme: fill colors and line colors by key.
 */
public final class ChartStyle {

	private final String name;
	private final Map<String, Color> fillColors;
	private final Map<String, Color> lineColors;

	/**
	 * Creates a theme.
	 */
	public ChartStyle(String name, Map<String, Color> fillColors, Map<String, Color> lineColors) {
		this.name = name;
		this.fillColors = fillColors;
		this.lineColors = lineColors;
	}

	/**
	 * Returns the fill color of the key, or null.
	 */
	public Color getFillColor(String key) {
		return fillColors.get(key);
	}

	/**
	 * Returns the line color of the key, or null.
	 */
	public Color getLineColor(String key) {
		return lineColors.get(key);
	}

	/**
	 * Returns the theme name.
	 */
	public String getName() {
		return name;
	}
}
