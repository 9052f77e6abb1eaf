/*
 * Writes the view's asset table model to a chosen file as semicolon-separated text. The first line
 * holds the column names, and each following line holds one row of getValueAt results. A cancelled
 * chooser writes nothing, and any exception is reported.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import javax.swing.ImageIcon;

/**
 * Defines the save action for a result table panel view.
 */
public final class MatrixSaveAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "save", "png");
	private ResultTablePanel view;
	
	public MatrixSaveAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Save Matrix", "Save Matrix", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		try {
			AssetTableModel model = this.view.getTableModel();

			FileChooser fc = new FileChooser(new String[] {
				"csv"
			});
			
			File file = fc.choose(FileChooserMode.Save);
			if(file == null) {
				return;
			}
			
			FileOutputStream fos = new FileOutputStream(file);
			// Auto-flush is on, so each println is pushed to the file at once.
			PrintWriter fw = new PrintWriter(fos, true);
			StringBuffer line = new StringBuffer();
			
			// Headers
			for(int i = 0; i < model.getColumnCount(); i++) {
				line.append(model.getColumnName(i));
				// A separator follows every cell except the last, so columns a, b and c give
				// "a;b;c".
				line.append((i != model.getColumnCount() - 1) ? ";" : "");
			}
			
			fw.println(line.toString());
			
			// Data
			for(int i = 0; i < model.getRowCount(); i++) {
				line = new StringBuffer();
				
				for(int j = 0; j < model.getColumnCount(); j++) {
					// append(Object) writes the value's string form, so a null cell is written as
					// "null".
					line.append(model.getValueAt(i, j));
					line.append((j != model.getColumnCount() - 1) ? ";" : "");
				}
				
				fw.println(line.toString());
			}
			
			// Closing the writer also closes the file stream under it.
			fw.close();			
		} catch(Exception e) {
			ErrorReporter.report(e.toString());
			e.printStackTrace();
		}
	}
}
