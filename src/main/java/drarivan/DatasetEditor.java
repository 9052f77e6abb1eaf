package drarivan;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Window for editing the rows and options of a stored dataset.
 */
public final class DatasetEditor extends JFrame {

	private final JTable table = new JTable();
	private DatasetTableModel tableModel;

	/** Builds the editor: the table and a bar of Add, Remove, Options and Save buttons. */
	public DatasetEditor() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new GridLayout(0, 4));
		ActionBase[] actions = { new DatasetAddRowAction(this), new DatasetRemoveRowAction(this), new DatasetOptionsAction(this), new DatasetSaveAction(this) };
		for (JButton b : ButtonFactory.createButtons(actions, true, true)) {
			buttons.add(b);
		}
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(700, 600);
	}

	/** Shows the stored dataset of the given info, or reports that it is not found. */
	public void setDataset(DataSelection info) {
		Dataset ds = DataRepository.getStore().load(info.getId(), info.getGroup());
		if (ds == null) {
			ErrorReporter.report("Dataset not found: " + info);
			return;
		}
		tableModel = new DatasetTableModel(ds);
		table.setModel(tableModel);
		setTitle("Dataset Editor - " + ds.getName());
	}

	/** Returns the table model, or null before a dataset is set. */
	public DatasetTableModel getTableModel() {
		return tableModel;
	}

	/** Returns the table. */
	public JTable getTable() {
		return table;
	}
}
