/*
 * Opens a dialog with four text parameters seeded from the editor's dataset and its info. It then
 * writes each value back: the label goes to the dataset, and the ID, group and description go to
 * the info object.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Defines the options action that can be applied to a dataset.
 */
public final class DatasetOptionsAction extends ActionBase {
	
	private static ImageIcon icon = 
		IconLoader.load("table", "options", "png");
	private DatasetEditor editor;
	
	public DatasetOptionsAction(DatasetEditor editor) {
		this.editor = editor;
		super.configure("Options", "", icon);
	}
	
	@Override
	public final void actionPerformed(ActionEvent event) {
		DatasetTableModel model = this.editor.getTableModel();
		Dataset dataset = (Dataset)model.getDataset();
		DataSelection info = dataset.getInfo();
		
		Parameter id = new Parameter(
			ParamType.STRING, "ID", info.getId()
		);
		
		Parameter group = new Parameter(
			ParamType.STRING, "Group", info.getGroup()
		);
		
		Parameter description = new Parameter(
			ParamType.STRING, "Short Description", info.getDescription()
		);
		
		Parameter label = new Parameter(
			ParamType.STRING, "Label", dataset.getName()
		);
		
		// The values are read back as soon as show returns, and each one is stored in its toString
		// form.
		ParameterDialog.show("Dataset Options", id, group, description, label);
		dataset.setLabel(label.getValue().toString());
		info.setId(id.getValue().toString());
		info.setGroup(group.getValue().toString());
		info.setDescription(description.getValue().toString());
	}
}
