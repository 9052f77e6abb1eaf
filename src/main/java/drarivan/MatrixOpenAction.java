/*
 * Loads a semicolon-separated file into the view's asset table model. The first row gives the
 * column names, the first column gives the row names, and the other cells are parsed as doubles. A
 * cancelled chooser returns quietly. Any other error is reported, and because setData runs last,
 * the model is left unchanged.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * Defines the open action for a result table panel view.
 */
public final class MatrixOpenAction extends ActionBase {
	
	private ImageIcon icon =  IconLoader.load("table", "open", "png");
	private ResultTablePanel view;
	
	public MatrixOpenAction(ResultTablePanel view) {
		this.view = view;
		super.configure("Open Matrix", "Open Matrix", this.icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		try {
			AssetTableModel model = this.view.getTableModel();
			FileChooser fc = new FileChooser(new String[] {
				"csv", "txt"	
			});
			File file = fc.choose(FileChooserMode.Open);
			if(file == null) {
				return;
			}
			
			FileInputStream fis = new FileInputStream(file);
			String[][] content = CsvReader.read(fis, ';', 0, 0);
			
			// Dimensions
			int rows = content.length;
			// The width is taken from the first row; the loop below makes every other row match
			// it.
			int cols = content[0].length;
			if(rows <= 0) {
				throw new IOException("Invalid matrix dimension");
			}
			
			if(cols < 2) {
				throw new IOException("Invalid matrix dimension");
			}
			
			// Each row is compared with the one before it, so all rows must have the first row's
			// width. Row 0 has no row before it and is skipped.
			for(int i = 0; i < rows; i++) {
				if(i == 0) {
					continue;
				}
				if(content[i].length != content[i - 1].length) {
					throw new IOException(
						"Matrix file structure is invalid."
					);
				}
			}
			
			// Data
			String[] assetNames = new String[rows - 1];
			String[] indexNames = new String[cols - 1];
			// A 3 by 4 file gives a 2 by 3 value matrix with two row names and three column names.
			// The top-left cell is not used.
			double[][] values = new double[rows - 1][cols - 1];
			
			// Parsing
			for(int i = 0; i < rows; i++) {
				for(int j = 0; j < cols; j++) {
					if((i == 0) && (j > 0)) {
						indexNames[j - 1] = content[i][j];
					}
					if((i > 0) && (j == 0)) {
						assetNames[i - 1] = content[i][j];
					}
					if((i > 0) && (j > 0)) {
						// A cell that is not a number throws NumberFormatException, which the
						// catch below reports.
						values[i - 1][j - 1] = Double.parseDouble(content[i][j]);
					}
				}
			}
			
			model.setData(true, indexNames, assetNames, values);
		} catch(Exception e) {
			ErrorReporter.report(e.toString());
			e.printStackTrace();
		}
	}
}
