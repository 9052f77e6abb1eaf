package drarivan;

import java.awt.event.ActionEvent;

/**
 * Defines the dataset editor action that can be applied to a dataset.
 */
public final class DatasetEditorAction extends ContextAction {
	
	public DatasetEditorAction(ActionHost host) {
		super(host);
		super.configure("Dataset Editor", "Dataset Editor", null);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {	
		// Nothing happens without a selected dataset. Otherwise each call opens a new editor
		// window.
		DataSelection info = DataRepository.getSelection();
		if (info == null) {
			return;
		}
		
		DatasetEditor editor = new DatasetEditor();
		editor.setDataset(info);
		editor.setVisible(true);
	}
}
