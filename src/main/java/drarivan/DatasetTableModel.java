/*
 * Adapts a DataTable to a Swing table. Column 0 shows each row's key and the other columns show
 * the row's value for that field, and every cell is editable as text. An edit goes back through
 * addRow, and a key edit removes the row and adds it again under the new key. The column array is
 * a snapshot that only fireTableStructureChanged reloads.
 */
package drarivan;

import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Defines a dataset table model.
 */
@SuppressWarnings({ "serial", "rawtypes" })
public final class DatasetTableModel extends AbstractTableModel {
	
	private DataTable dataset;
	// Taken at construction. If the dataset gains columns, this array stays as it was until
	// fireTableStructureChanged reads it again.
	private DataField[] columns = new DataField[0];
	
	public DatasetTableModel(DataTable dataset) {
		this.dataset = dataset;
		this.columns = dataset.getColumns();
	}
	
	public final DataTable getDataset() {
		return this.dataset;
	}
	
	@Override
	public final int getColumnCount() {		
		return this.columns.length;
	}

	@Override
	public final int getRowCount() {
		return this.dataset.getRowCount();
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int colIndex) {
		return true;
	}	
	
	@Override
	public final Class getColumnClass(int col) {
		return String.class;
	}
	
	@Override
	public final String getColumnName(int col) {
	    return this.columns[col].getName();
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex) {
		DataField field = this.columns[colIndex];
		// The first field is treated as the key, so column 0 reads the row key instead of a field
		// value.
		if(colIndex == 0) {
			return this.dataset.getRow(rowIndex).getKey();
		}
		return this.dataset.getRow(rowIndex).getValue(field);
	}
	
	@Override
	public final void setValueAt(Object value, int rowIndex, int colIndex) {
		try {
			DataRow row = this.dataset.getRow(rowIndex);
			Map valueMap = row.getValues();
			
			if(colIndex == 0) {
				// The new key is parsed before the row is removed: an invalid one throws and a blank
				// one gives null, so a refused key leaves the row as it was.
				boolean result = this.columns[0].getFormat().parse(value.toString()) != null;
				// The key column changed: the row is re-added under the new key
				if(result) ((Dataset)this.dataset).removeRow(rowIndex);
				
				// Because of the short-circuit, a refused key never reaches addRow.
				result = result && this.dataset.addRow(value.toString(), valueMap);
				if(!result) {
					String message = 
						"Invalid row data structure. \nRow: " + 
						rowIndex + "  Value:" + value;
					ErrorReporter.report(message);
				}
				
			} else {
				// The edited text goes into the row's own value map, and the row is added again
				// under its unchanged key.
				valueMap.put(this.columns[colIndex], value.toString());
				
				boolean result = this.dataset.addRow(row.getKey(), valueMap);
				if(!result) {
					String message = 
						"Invalid row data structure. \nRow: " + 
						rowIndex + "  Value: " + value;
					ErrorReporter.report(message);
				}				
			}
			
			// The change event is fired after every edit, including a refused one.
			this.fireTableDataChanged();
			
		} catch(Exception e) {
			// An exception, such as a parse error for the new key, is reported with the edited
			// column's format name and its required format text.
			DataField field = this.columns[colIndex];
			DataFormat format = field.getFormat();
			ErrorReporter.report(
				format.getName() + " FORMAT EXCEPTION: " + 
				e.getMessage() + "\nREQUIRED FORMAT: " + 
				format.getRequiredFormat()
			);
			e.printStackTrace();
		}		
	}	
	
	@Override
	public final void fireTableStructureChanged() {
		// The columns are reloaded before the event fires, so getColumnCount and getColumnName
		// already describe the new structure when the table rebuilds.
		this.columns = this.dataset.getColumns();
		super.fireTableStructureChanged();
	}	
}
