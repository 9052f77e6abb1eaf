package drarivan;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Opens an output table in a reused, non-modal dialog.
 */
public final class TableTool extends ActionBase {

	private final OutputTable table;
	private JDialog dialog;

	/**
	 * Creates the tool for the given table.
	 */
	public TableTool(OutputTable table) {
		this.table = table;
		configure("Table", "Show Table", IconLoader.load("charting.window", "table", "png"));
	}

	/**
	 * Shows the table's dialog, creating it on first use.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (this.dialog == null) {
			Component source = (Component) e.getSource();
			this.dialog = new JDialog(SwingUtilities.getWindowAncestor(source), "Output");
			this.dialog.add(this.table);
			this.dialog.setSize(600, 400);
			this.dialog.setLocationRelativeTo(source);
		}
		this.dialog.setVisible(true);
		this.dialog.toFront();
	}
}
