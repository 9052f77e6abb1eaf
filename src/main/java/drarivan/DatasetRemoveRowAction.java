/*
 * Removes the table's selected row from the editor's dataset and then tells the model that its
 * data changed. With no row selected it does nothing.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the remove row action, that can be applied to a dataset.
 */
public final class DatasetRemoveRowAction extends ActionBase {
	
	private static ImageIcon icon = 
		IconLoader.load("table", "delrow", "png");
	private DatasetEditor editor;
	
	public DatasetRemoveRowAction(DatasetEditor editor) {
		this.editor = editor;
		super.configure("Remove", "", icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		DatasetTableModel model = this.editor.getTableModel();
		JTable table = this.editor.getTable();
		int index = table.getSelectedRow();
		if(index == -1) {
			return;
		}
		
		Dataset dataset = (Dataset)model.getDataset();
		dataset.removeRow(index);
		// A data-changed event makes the table read the row count and every cell again, so it
		// shows one row fewer.
		model.fireTableDataChanged();
	}
}
