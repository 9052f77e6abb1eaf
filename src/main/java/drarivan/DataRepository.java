package drarivan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The application's dataset store and its current selection.
 */
public final class DataRepository {

	private static DataStore store;
	private static DataSelection selection;

	private DataRepository() {
	}

	/** Returns the store, reading datasets.xml in the application directory on first use. */
	public static synchronized DataStore getStore() {
		if (store == null) {
			store = new DataStore(new File(AppConfig.locateAppDirectory() + File.separatorChar + "datasets.xml"));
		}
		return store;
	}

	/** Returns the current selection, or null. */
	public static DataSelection getSelection() {
		return selection;
	}

	/** Returns the info of every stored dataset in the group, in store order. */
	public static DataSelection[] getDocuments(String group) {
		List<DataSelection> list = new ArrayList<>();
		for (Dataset d : getStore().getDatasets()) {
			if (d.getInfo().getGroup().equals(group)) {
				list.add(d.getInfo());
			}
		}
		return list.toArray(new DataSelection[0]);
	}

	/** Asks for one or more stored datasets; cancel or no choice gives an empty array. */
	public static Dataset[] getDatasets(String title) {
		JList<Dataset> list = new JList<>(getStore().getDatasets());
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(list), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION) {
			return new Dataset[0];
		}
		return list.getSelectedValuesList().toArray(new Dataset[0]);
	}

	/** Makes the selection current and, when its dataset has rows, opens a price chart of it. */
	public static void select(ActionHost host, DataSelection selection) {
		DataRepository.selection = selection;
		Dataset ds = getStore().load(selection.getId(), selection.getGroup());
		if (ds == null || ds.isEmpty()) {
			return;
		}
		XYChart chart = new XYChart();
		chart.setKey(ds.getKey());
		DataXmlCodec.addEntity(chart, ds, false);
		host.getWorkspace().addWindow(new ChartWindow(ds.getName(), chart));
	}
}
