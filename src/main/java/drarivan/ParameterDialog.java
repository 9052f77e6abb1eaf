package drarivan;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * A modal dialog that edits parameters in place.
 */
public final class ParameterDialog {

	/**
	 * Shows the parameters in a modal dialog with the given title.
	 */
	public static void show(String title, Parameter... parameters) {
		ParameterPanel panel = new ParameterPanel(true, parameters);
		JOptionPane.showMessageDialog(null, panel, title, JOptionPane.PLAIN_MESSAGE);
		if (panel.getTable().getCellEditor() != null) panel.getTable().getCellEditor().stopCellEditing();
	}

	/**
	 * Shows a list of parameters in a modal dialog with the given title.
	 */
	public static void show(String title, List<?> parameters) {
		show(title, parameters.toArray(new Parameter[0]));
	}
}
