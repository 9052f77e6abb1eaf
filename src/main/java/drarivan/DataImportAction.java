/*
 * Copies rows from the CSV preview into the target dataset, then adds that dataset to the data
 * store and saves it. For each preview row it reads the key from the first mapped column and the
 * other fields from their mapped columns, converting each cell with the field's converter; the
 * import frame supplies the dataset, the fields and their column mappings.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
* Context event handler that imports the parsed CSV rows into a dataset.
*/
public final class DataImportAction extends ActionBase
{				
	private CsvImportFrame source;
		
	/**
	* Constructs a new context event handler.
	*/
	public DataImportAction( CsvImportFrame source )
	{
		super.configure( "Import" /* text */, "Import" /* toolTip */, null /* icon */ );
		
		this.source = source;
	}
	
	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		CsvImportPanel csvPanel = this.source.getCsvPanel();			
		
		CsvPreviewModel dataModel = csvPanel.getTableModel();		

		DataTable dataset = this.source.getDataset();				
		
		Observation template = dataset.getTemplate();
		
		DataField[] fields = template.getFields();				
		
		DataField[] columns = this.source.getColumns();

		Parameter[] params = this.source.getColumnFields();	
		
		int invalidRowCount = 0;
					
		int curRowCount = dataset.getRowCount();
		
		// Rows already added stay in the dataset if a later check aborts, but every early return
		// skips the store save below.
		for( int row = 0; row < dataModel.getRowCount(); row++ )
		{
			try					
			{
				String keyString = "";
				
				Map values = new HashMap();
										
				for( int col = 0; col < columns.length; col++ )
				{
					ValueConverter converter = columns[col].getConverter();
					
					// Each column parameter holds the preview table column index mapped to this
					// field, or null when the field is unmapped.
					Number columnRef = (Number)params[ col ].getValue();
										
					if( columnRef == null )
					{
						// Without a key column nothing can be imported, so the whole import stops.
						if( col == 0 )
						{
							ErrorReporter.report( "Key Data Field '" + columns[0] + "' is Required." );
							
							return;							
						}								
												
						// An unmapped non-key field stops the import only if the template lists
						// it; any other unmapped field is just left out of the row.
						for( int m = 0; m < fields.length; m++ )
						{
							if( fields[ m ].equals( columns[ col ] ) )
							{
								ErrorReporter.report( "Data Field '" + fields[ m ] + "' is Required." );
								
								return;
							}
						}
					}
					else
					{
						// With 5 preview columns, a mapping of 5 or more is refused.
						if( columnRef.intValue() >= dataModel.getColumnCount() )
						{
							ErrorReporter.report( "Column " + columnRef + " not found." );
							
							return;
						}
						
						Object cellValue = dataModel.getValueAt( row, columnRef.intValue() );
						
						if( col == 0 )
						{												 								
							keyString = converter.convert( cellValue );							
						}
						else
						{
							/* add field */								
							values.put( columns[ col ], converter.convert( cellValue ) );
						}								
					}					
				}
				
				// A false result counts the row as invalid but does not stop the import.
				boolean isValid = dataset.addRow( keyString, values );						
				
				if( !isValid )
				{
					invalidRowCount++;
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
				
				String confirmMessage = "Import or format exception at row " + row + ": \"" + ex.getMessage() + "\"";
				
				// Any conversion or add failure asks whether to go on; declining returns before
				// the save.
				if( !Dialogs.confirm( confirmMessage + "\nContinue Data Import?" ) )
				{
					return;
				}
			}
		}											
		
		try
		{							
			DataStore dataCenter = DataRepository.getStore();
									
			dataCenter.add( dataset );					
			
			dataCenter.save();
			
			// New rows are the growth in row count, so 10 before and 25 after reports 15.
			ErrorReporter.report( "New Rows Imported: " + (dataset.getRowCount() - curRowCount) + "\nInvalid Rows: " + invalidRowCount );				
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			
			ErrorReporter.report( ex.toString() );			
		}
	}	
}
