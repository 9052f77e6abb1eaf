/*
 * Read-only Swing table model over a Dataset: column 0 shows each row's key and the other columns
 * show field values, all passed through the column's converter.
 */
package drarivan;

import javax.swing.table.AbstractTableModel;

final class DataTableModel extends AbstractTableModel
{
	private DataField[] columns = new DataField[ 0 ];
	
	private Dataset data;
	
	public DataTableModel( Dataset data )
	{
		this.data = data;		
		// getValueAt treats column 0 as the key, so the first field in this array must be the key
		// field.
		this.columns = data.getColumns();
	}
	
	@Override
	public final int getColumnCount()
	{
		return this.columns.length;
	}
	
	@Override
	public final int getRowCount()
	{
		return this.data.getRowCount();
	}
	
	@Override
	public final String getColumnName( int column )
	{
		return this.columns[ column ].getName();
	}
	
	@Override
	public final boolean isCellEditable( int rowIndex, int colIndex )
	{
		return false;
	}
	
	@Override
	public final Object getValueAt( int rowIndex, int colIndex )
	{
		DataField field = this.columns[ colIndex ];		
		
		if( colIndex == 0 )
		{
			return field.getConverter().convert( this.data.get( rowIndex ).getKey() );	
		}
		
		// Field values are requested with null as the default.
		return field.getConverter().convert( this.data.get( rowIndex ).getValue( field, null ) );
	}			
}
