package drarivan;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the parsed cells of the CSV preview: dates in the medium style, numbers right-aligned.
 */
public final class CellRenderer extends DefaultTableCellRenderer {

	/** Creates the renderer. */
	public CellRenderer() {
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Date) {
			setHorizontalAlignment(SwingConstants.LEFT);
			setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) value));
		} else if (value instanceof Number) {
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(NumberFormat.getInstance().format(value));
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
			super.setValue(value);
		}
	}
}
