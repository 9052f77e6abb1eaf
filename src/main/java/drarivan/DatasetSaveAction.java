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
			// The store is pointed at this editor's dataset before saving. Any failure is printed
			// and reported, not rethrown.
			DataStore store = DataRepository.getStore();
			store.add(model.getDataset());
			store.save();
		} catch(Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e.toString());
		}
	}
}
