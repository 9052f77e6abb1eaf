package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the add row action for a result table panel view.
 */
public final class MatrixAddRowAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "addrow", "png");
	private ResultTablePanel view;
	
	public MatrixAddRowAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Add Row", "Add Row", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		JTable table = this.view.getTable();
		AssetTableModel model = this.view.getTableModel();
		
		// The row goes before the selected row, or at the end when none is selected.
		int idx = table.getSelectedRow();
		if(idx < 0) {
			idx = model.getRowCount();
		}
		model.insertRow(true, idx, "Asset " + (idx + 1), new double[model.getColumnCount() - 1]);
	}	
	
	@Override
	public final boolean isEnabled() {
		return this.view.isSelectable();
	}
}
