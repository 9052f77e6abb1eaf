package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Defines the add row action, that can be applied to a dataset.
 */
public final class DatasetAddRowAction extends ActionBase {
	
	private static ImageIcon icon =  IconLoader.load("table", "addrow", "png");
	private DatasetEditor editor;
	
	public DatasetAddRowAction(DatasetEditor editor) {
		this.editor = editor;
		super.configure("Add", "", icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		DatasetTableModel model = this.editor.getTableModel();
		DataTable table = model.getDataset();
		// The fresh row is added with its own key and values. False means an invalid structure or
		// a duplicate key.
		DataRow row = table.newRow();
		boolean result = table.addRow(row.getKey(), row.getValues());
		if(!result) {
			ErrorReporter.report("Invalid data structure or duplicate key value.");
		}
		// An added row after the first announces an insert. Otherwise the whole structure is
		// refreshed, which covers the first row and a failed add.
		if(result && table.getRowCount() > 1) {
			model.fireTableRowsInserted(
				table.getRowCount() - 1, 
				table.getRowCount() - 1
			);
		} else {
			model.fireTableStructureChanged();
		}
	}
}
