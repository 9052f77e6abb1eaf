/*
 * Removes the view's selected column from the asset table model and does nothing when no column is
 * selected. The action is enabled only while the view reports that it is sortable.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the remove column action for a result table panel view.
 */
public final class MatrixRemoveColumnAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "delcol", "png");
	private ResultTablePanel view;
	
	public MatrixRemoveColumnAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Remove Column", "Remove Column", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		JTable table = this.view.getTable();
		AssetTableModel model = this.view.getTableModel();
		
		// getSelectedColumn gives -1 when nothing is selected, which the guard catches. The index
		// is passed to the model as it is.
		int idx = table.getSelectedColumn();
		if(idx < 0) {
			return;
		}
	
		model.removeColumn(true, idx);
	}
	
	@Override
	public final boolean isEnabled() {
		return this.view.isSortable();
	}	
}
