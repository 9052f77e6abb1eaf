/*
 * Converts a BasicStroke to a semicolon-separated string of width, end cap, line join, miter
 * limit, dash phase and dash array, and parses that string back. The static methods are called
 * directly by the drawing and data codecs, while the XmlAdapter overrides delegate to them.
 */
package drarivan;

import java.awt.BasicStroke;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Serializes basic geometrical line strokes in a persistent xml form. Does the complementary thing as well: recovers
 * BasicStroke from the persistent xml form.
 */
public final class StrokeXmlAdapter extends XmlAdapter {
    public static String formatStroke(final BasicStroke value) {
        String result = "";
        //Writing stroke's thickness
        result += (value.getLineWidth() + ";");
        // Cap and join are written as their int constants and parsed back with Integer.parseInt.
        result += (value.getEndCap() + ";");
        result += (value.getLineJoin() + ";");
        result += (value.getMiterLimit() + ";");
        result += (value.getDashPhase() + ";");
        result += EstimationSummary.arrayToString(value.getDashArray());
        return result;
    }

    /**
     * Parses a stroke written by {@link #formatStroke(BasicStroke)}.
     */
    public static BasicStroke parseStroke(final String text) {
        // Expects at least six fields; fewer make the array access throw
        // ArrayIndexOutOfBoundsException.
        String[] fields = text.split(";");
        float thickness = Float.parseFloat(fields[0]);
        int capStyle = Integer.parseInt(fields[1]);
        int joinStyle = Integer.parseInt(fields[2]);
        float miterLimit = Float.parseFloat(fields[3]);
        float dashPhase = Float.parseFloat(fields[4]);
        String dash = fields[5];
        int start = dash.indexOf("[");
        int finish = dash.indexOf("]");
        // Dash values are taken from between the first '[' and ']' and split on '|'; e.g.
        // "2.0;0;0;10.0;0.0;[]" gives width 2, miter limit 10 and no dash values.
        dash = dash.substring(start + 1, finish);
        String[] dashFields = null;
        if (dash.trim().equalsIgnoreCase("")) {
            dashFields = new String[0];
        } else {
            dashFields = StringUtil.split(dash, '|');
        }
        float[] values = new float[dashFields.length];
        for (
                int i = 0;
                i < values.length;
                i++) {
            values[i] = Float.parseFloat(dashFields[i]);
        }
        // An empty dash list is passed as null, which BasicStroke draws as a solid line.
        BasicStroke stroke = new BasicStroke(thickness, capStyle, joinStyle, miterLimit, values.length == 0 ? null : values, dashPhase);
        return stroke;
    }


    @Override
    public final Object unmarshal(final Object arg) {
        return parseStroke((String) arg);
    }


    @Override
    public final Object marshal(final Object arg) {
        return formatStroke((BasicStroke) arg);
    }
}
