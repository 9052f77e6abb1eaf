package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the add column action for a result table panel view.
 */
public final class MatrixAddColumnAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "addcol", "png");
	private ResultTablePanel view;
	
	public MatrixAddColumnAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Add Column", "Add Column", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		JTable table = this.view.getTable();
		AssetTableModel model = this.view.getTableModel();
		
		// Table column 0 holds the labels, so matrix column c is table column c + 1. Without a
		// selected matrix column the column goes at the end.
		int idx = table.getSelectedColumn() - 1;
		if(idx < 0) {
			idx = model.getColumnCount() - 1;
		}
		model.insertColumn(true, idx, "Column " + (idx + 1), new double[model.getRowCount()]);
	}	
	
	@Override
	public final boolean isEnabled() {
		return this.view.isSortable();
	}
}
