/*
 * Removes the view's selected row from the asset table model and does nothing when no row is
 * selected. The action is enabled only while the view reports that it is selectable.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the remove row action for a result table panel view.
 */
public final class MatrixRemoveRowAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "delrow", "png");
	private ResultTablePanel view;
	
	public MatrixRemoveRowAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Remove Row", "Remove Row", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		JTable table = this.view.getTable();
		AssetTableModel model = this.view.getTableModel();
		
		// getSelectedRow gives -1 when nothing is selected, which the guard catches. The index is
		// passed to the model as it is.
		int idx = table.getSelectedRow();
		if(idx < 0) {
			return;
		}
		
		model.removeRow(true, idx);
	}	
	
	@Override
	public final boolean isEnabled() {
		return this.view.isSelectable();
	}
}
