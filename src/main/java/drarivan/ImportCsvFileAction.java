package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;

/**
* Context event handler that opens a file opener control to select a CSV or delimited file.
*/
public final class ImportCsvFileAction extends ContextAction
{			
	private static ImageIcon icon = IconLoader.load( "workspace", "security", "png" );
		
	/**
	* Constructs a new context event handler.
	*/
	public ImportCsvFileAction( ActionHost host )
	{		
		super( host );
		
		super.configure( "Import CSV from File", "Import CSV from File", icon );
	}		
	
	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		try
		{
			// Offers files with csv or txt extensions.
			FileChooser browser = new FileChooser( new String[] { "csv", "txt" } );
			
			File fileRef = browser.choose( FileChooserMode.Open );
					
			// A cancelled chooser returns null and ends the action without a message.
			if( fileRef == null )
			{
				return;
			}
			
			DataSelection dataSource = DataRepository.getSelection();
			
			if( dataSource == null )
			{				
				return;
			}
									
			DataStore dataStore = DataRepository.getStore();
			
			// The import targets the currently selected dataset. If there is no selection or the
			// table cannot be loaded, no window opens.
			DataTable dataTable = dataStore.load( dataSource.getId(), dataSource.getGroup() );
			
			if( dataTable == null )
			{
				return;
			}					
						
			// The file is opened only now, so the returns above leave no stream open; the import
			// window reads it whole and closes it.
			FileInputStream csv = new FileInputStream( fileRef );
			
			CsvImportFrame importWindow = new CsvImportFrame( dataTable, csv );
			
			getHost().getWorkspace().addWindow( importWindow );				
		}
		catch( Exception ex )
		{				
			ErrorReporter.report( ex.toString() );
			
			ex.printStackTrace();
		}
	}	
}
