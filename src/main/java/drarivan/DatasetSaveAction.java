package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Defines the save action that can be applied to a dataset.
 */
public final class DatasetSaveAction extends ActionBase {
	
	private static ImageIcon icon = 
		IconLoader.load("table", "save", "png");
	private DatasetEditor editor;
	
	public DatasetSaveAction(DatasetEditor editor) {
		this.editor = editor;
		super.configure("Save", "", icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		try {
			DatasetTableModel model = this.editor.getTableModel();
			// The writer is pointed at this editor's dataset before saving. Any failure is printed
			// and reported, not rethrown.
			DataStore writer = DataRepository.getStore();
			writer.add(model.getDataset());
			writer.save();
		} catch(Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e.toString());
		}
	}
}
