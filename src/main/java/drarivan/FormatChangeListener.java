/*
 * Handles the column-format menu by reading the owning import panel's table, table model and
 * format fields directly. The action command text selects the branch, so the menu item labels must
 * match the case strings exactly; any other command does nothing.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Applies a choice of the CSV column-format menu to the selected column.
 */
final class FormatChangeListener implements ActionListener {

	private final CsvImportPanel owner;

	FormatChangeListener(CsvImportPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JTable table = owner.table;
		int col = table.getSelectedColumn();
		if (col == -1) {
			return;
		}
		// The selected index is in view order, and columns may have been dragged, so it is
		// converted before the model is changed.
		col = table.convertColumnIndexToModel(col);
		switch (e.getActionCommand()) {
		case "Format as Number":
			// The locale, pattern and date-locale fields are read at the moment of the click, so
			// the format uses their current values.
			owner.tableModel.setColumnFormat(col, NumberFormat.getInstance((Locale) owner.numberLocaleField.getValue()));
			break;
		case "Format as Date":
			owner.tableModel.setColumnFormat(col, new SimpleDateFormat((String) owner.datePatternField.getValue(), (Locale) owner.dateLocaleField.getValue()));
			break;
		case "Format as Text":
			// A null format makes the column plain text.
			owner.tableModel.setColumnFormat(col, null);
			break;
		case "Resize Columns":
			resizeColumns(table);
			break;
		default:
			break;
		}
	}

	private static void resizeColumns(JTable table) {
		// Automatic resizing is turned off; otherwise the table would stretch the columns back to
		// fill its width and ignore the preferred widths set below.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableColumn column = table.getColumnModel().getColumn(c);
			TableCellRenderer header = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : table.getTableHeader().getDefaultRenderer();
			int width = header.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c).getPreferredSize().width;
			for (int r = 0; r < table.getRowCount(); r++) {
				width = Math.max(width, table.prepareRenderer(table.getCellRenderer(r, c), r, c).getPreferredSize().width);
			}
			// Each width is the widest of the header and every cell's preferred width, plus 8
			// pixels of padding.
			column.setPreferredWidth(width + 8);
		}
	}
}
