package drarivan;

import java.awt.Font;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts AWT fonts to and from the string form "name;style;size" (for example "Dialog;1;12").
 */
public final class FontXmlAdapter extends XmlAdapter {

	/**
	 * Returns the font as "name;style;size".
	 */
	public static String formatFont(Font f) {
		return f.getName() + ";" + f.getStyle() + ";" + f.getSize();
	}

	/**
	 * Reads a font from "name;style;size".
	 */
	public static Font parseFont(String text) {
		String[] parts = text.split(";");
		return new Font(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	@Override
	public final Object unmarshal(final Object arg) {
		return parseFont((String) arg);
	}

	@Override
	public final Object marshal(final Object arg) {
		return formatFont((Font) arg);
	}
}
