/*
 * Builds the window that maps a dataset's fields onto columns of a CSV stream. The top of a
 * vertical split holds one integer parameter per field, and the bottom shows the parsed stream
 * above a row of import and close buttons. Both actions are given this frame, so they reach the
 * parameters, the CSV panel, the dataset and the field list through the getters.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Defines csv import frame.
 */
@SuppressWarnings("serial")
public final class CsvImportFrame extends BaseWindow {
	
	private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	/**
	 * Field initializers run in declaration order, so this array must come before buttonPanel and
	 * buttons, which read its length and its entries.
	 */
	private ActionBase[] actions = new ActionBase[] {
		new DataImportAction(this),		
		new CsvCloseAction(this)
	};
	private JPanel bottomPanel = new JPanel(new BorderLayout());
	private JPanel buttonPanel = new JPanel(new GridLayout(0, actions.length));
	private JButton[] buttons = ButtonFactory.createButtons(actions, true, true);
	private Font buttonFont = new Font("Dialog", Font.PLAIN, 11);	
	private DataTable dataset;
	private ParameterPanel columnTable;
	private CsvImportPanel csvPanel;
	private Parameter[] columnFields;
	private DataField[] columns;
	
	public CsvImportFrame(DataTable dataset, InputStream stream) 
	throws IOException {
		super();
		this.csvPanel = new CsvImportPanel(stream);
		this.setTitle(dataset.getName() + " - Import Text/CSV");
		this.setLayout(new BorderLayout());
		this.bottomPanel.add(this.csvPanel, BorderLayout.CENTER);
		this.bottomPanel.add(this.buttonPanel, BorderLayout.SOUTH);
		this.splitPane.setBottomComponent(this.bottomPanel);
		// The split starts 150 pixels down, so the field table has a fixed starting height.
		this.splitPane.setDividerLocation(150);
		this.add(this.splitPane, BorderLayout.CENTER);
		this.dataset = dataset;
		
		for (JButton button : this.buttons) {
			this.buttonPanel.add(button);
			button.setFont(this.buttonFont);
		}
		
		DataField[] fields = dataset.getColumns();
		if (dataset.getRowCount() == 0) {
			// An empty dataset gets a temporary row so that its columns are known
			Dataset ds = (Dataset)dataset;
			DataRow row = dataset.newRow();
			dataset.addRow(row.getKey(), row.getValues());
			fields = dataset.getColumns();
			ds.normalize();
		}
		
		this.columnFields = new Parameter[fields.length];
		this.columns = fields;
		
		// Each field becomes one table row labelled " [format] name". Only the first field starts
		// at CSV column index 0; the others start with no value, so three fields give 0, null and
		// null.
		for (int k = 0; k < this.columnFields.length; k++) {
			String name = " [" + fields[k].getFormat() + "] " + fields[k].getName();
			Integer value = ((k == 0) ? 0 : null);
			this.columnFields[k] = new Parameter(ParamType.INTEGER, name, value);
		}
		
		this.columnTable = new ParameterPanel(
			"[Data Type] Data Field", "CSV Column Index", true, this.columnFields		
		);
		this.splitPane.setTopComponent(this.columnTable);
	}
	
	/**
	 * These are the same Parameter objects that were handed to the table panel.
	 */
	public final Parameter[] getColumnFields() {
		return this.columnFields;
	}
	
	public final CsvImportPanel getCsvPanel() {
		return this.csvPanel;
	}
	
	public final DataTable getDataset() {
		return this.dataset;
	}
	
	/**
	 * These fields are read after any temporary row was added, in the same order as columnFields,
	 * so index k in one matches index k in the other.
	 */
	public final DataField[] getColumns() {
		return this.columns;
	}
	
	@Override
	public final MenuEntry[] getMenus() {
		// The frame has no menus and no toolbars.
		return null;
	}

	@Override
	public final Node[] getToolbars() {
		return null;
	}
}
