package drarivan;

import java.awt.event.ActionEvent;

/**
 * Data > Data Viewer: shows the selected dataset in a new viewer window.
 */
public final class DataViewerAction extends ContextAction {

	/** Creates the action for the host. */
	public DataViewerAction(ActionHost host) {
		super(host);
		configure("Data Viewer", "Data Viewer", null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing happens without a selected, stored dataset.
		DataSelection sel = DataRepository.getSelection();
		if (sel == null) {
			return;
		}
		Dataset ds = DataRepository.getStore().load(sel.getId(), sel.getGroup());
		if (ds == null) {
			return;
		}
		DataViewerFrame f = new DataViewerFrame();
		f.setData(ds);
		f.setVisible(true);
	}
}
