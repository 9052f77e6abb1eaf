/*
 * Shows parameters in a JTable whose model reads labels and values straight from the Parameter
 * array and writes edits back through setValue. The JTable subclass picks a checkbox for BOOLEAN
 * rows and a combo box for rows with options; other rows use the default renderer and editor.
 */
package drarivan;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A two-column table of parameters, labels on the left and editable values on the right.
 */
public final class ParameterPanel extends JPanel {

	private final JTable table;

	/**
	 * Creates a panel without column headers.
	 */
	public ParameterPanel(boolean scrollable, Parameter... parameters) {
		this(null, null, scrollable, parameters);
	}

	/**
	 * Creates a panel with the given column headers (null for none).
	 */
	public ParameterPanel(String nameHeader, String valueHeader, boolean scrollable, final Parameter... parameters) {
		super(new BorderLayout());
		final boolean headers = nameHeader != null || valueHeader != null;
		// Fallback column names are still needed when headers are hidden, because getColumnName is
		// indexed by column.
		final String[] names = { nameHeader == null ? "Parameter" : nameHeader, valueHeader == null ? "Value" : valueHeader };
		AbstractTableModel model = new AbstractTableModel() {
			public int getRowCount() {
				return parameters.length;
			}

			public int getColumnCount() {
				return 2;
			}

			@Override
			public String getColumnName(int col) {
				return names[col];
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}

			public Object getValueAt(int row, int col) {
				Parameter p = parameters[row];
				if (col == 0) return p.getLabel();
				// A BOOLEAN IndicatorParameter shows isEnabled instead of its stored value.
				Object v = p instanceof IndicatorParameter && p.getType() == ParamType.BOOLEAN
					? (Object) ((IndicatorParameter) p).isEnabled() : p.getValue();
				// Null becomes an empty string so text cells show blank, while a null BOOLEAN
				// stays null.
				return v == null && p.getType() != ParamType.BOOLEAN ? "" : v;
			}

			@Override
			public void setValueAt(Object aValue, int row, int col) {
				Parameter p = parameters[row];
				try {
					// Parameter.coerce parses INTEGER and DOUBLE text, so input such as "abc"
					// throws before the value is assigned; the old value stays and the error is
					// reported.
					p.setValue(aValue);
				} catch (NumberFormatException ex) {
					ErrorReporter.report("Invalid value for " + p.getLabel() + ": " + aValue);
				}
				// Fired in both cases, so the row shows the stored value again after a failed
				// edit.
				fireTableRowsUpdated(row, row);
			}
		};
		this.table = new JTable(model) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int col) {
				if (col == 1 && parameters[row].getType() == ParamType.BOOLEAN) return getDefaultRenderer(Boolean.class);
				return super.getCellRenderer(row, col);
			}

			@Override
			public TableCellEditor getCellEditor(int row, int col) {
				if (col == 1) {
					Parameter p = parameters[row];
					if (p.getType() == ParamType.BOOLEAN) return getDefaultEditor(Boolean.class);
					if (p.getOptions() != null) {
						JComboBox<Object> box = new JComboBox<>(p.getOptions());
						// Only OPTIONS rows are limited to the list; other typed rows also accept
						// typed text, which setValueAt converts.
						box.setEditable(p.getType() != ParamType.OPTIONS);
						return new DefaultCellEditor(box);
					}
				}
				return super.getCellEditor(row, col);
			}
		};
		// Commits or ends an edit when the table loses focus, so a typed value is not left in the
		// editor.
		this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		if (!headers) this.table.setTableHeader(null);
		if (scrollable) {
			add(new JScrollPane(this.table), BorderLayout.CENTER);
		} else {
			add(this.table, BorderLayout.CENTER);
			// A JTable outside a scroll pane shows no header of its own, so the header is placed
			// above it by hand.
			if (headers) add(this.table.getTableHeader(), BorderLayout.NORTH);
		}
	}

	/**
	 * Returns the table that shows the parameters.
	 */
	public JTable getTable() {
		return this.table;
	}
}
