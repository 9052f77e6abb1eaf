/*
 * Switches the view table's auto-resize mode between subsequent-columns and off, so one click lets
 * columns keep their own widths and the next fits them to the table again. If the table starts in
 * any other mode, the first click sets subsequent-columns.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Defines the resize action for a result table panel view.
 */
public final class MatrixResizeAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "cells", "png");
	private ResultTablePanel view;
	
	public MatrixResizeAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Resize Columns", "Resize Columns", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		JTable table = this.view.getTable();
		int mode = table.getAutoResizeMode() == JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS ?
			JTable.AUTO_RESIZE_OFF : JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
		table.setAutoResizeMode(mode);
	}
}
