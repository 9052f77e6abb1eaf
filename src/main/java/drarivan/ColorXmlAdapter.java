package drarivan;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts AWT colors to and from the string form "r=,g=,b=,a=", each color value separated by the "," character.
 * <p/>
 * ( Example: "r=255,g=255,b=255,a=255").
 * <p/>
 * Missing values default to 0, the alpha value to 255.
 */
public final class ColorXmlAdapter extends XmlAdapter {

    public static Color parseColor(final String text) {
        // The letters, ',' and '=' all act as delimiters, so only the numbers remain and they are
        // taken in order. Labels are never checked: "a=128" alone sets red to 128.
        final StringTokenizer tokenizer = new StringTokenizer(text, "rgba,=");
        int red = 0, green = 0, blue = 0, alpha = 255;
        if (tokenizer.hasMoreTokens()) {
            red = Integer.parseInt(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
            green = Integer.parseInt(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
            blue = Integer.parseInt(tokenizer.nextToken());
        }
        if (tokenizer.hasMoreTokens()) {
            alpha = Integer.parseInt(tokenizer.nextToken());
        }
        // Values outside 0..255 make the Color constructor throw IllegalArgumentException. An
        // empty string gives opaque black.
        return new Color(red, green, blue, alpha);
    }

    public static String formatColor(final Color color) {
        // Writes the order parseColor reads, always with all four components.
        return "r=" + color.getRed() + ",g=" + color.getGreen() + ",b=" + color.getBlue() + ",a=" + color.getAlpha();
    }

    @Override
    public final Object unmarshal(final Object arg) {
        return parseColor((String) arg);
    }


    @Override
    public final Object marshal(final Object arg) {
        return formatColor((Color) arg);
    }
}
