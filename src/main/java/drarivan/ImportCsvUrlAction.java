package drarivan;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
* Context event handler for reading a CSV or delimited file from a URL specified by the user.
*/
public final class ImportCsvUrlAction extends ContextAction
{			
	private static ImageIcon icon = IconLoader.load( "workspace", "security", "png" );
		
	/**
	* Constructs a new context event handler.
	*/
	public ImportCsvUrlAction( ActionHost host )
	{		
		super( host );
		
		super.configure( "Import CSV from URL", "Import CSV from URL", icon );
	}		
	
	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		try
		{
			String urlString = JOptionPane.showInputDialog( "Please enter the URL or IP address of the CSV file.", "http://" );
			
			if( urlString == null )
			{
				return;
			}
			
			// A malformed URL throws and is reported by the catch below.
			URL csvSourceUrl = new URL( urlString );
			
			// Opening the connection does not contact the host. The connection is made when the
			// input stream is requested for the import window.
			URLConnection connection = csvSourceUrl.openConnection();				
							
			DataSelection dataSource = DataRepository.getSelection();
			
			if( dataSource == null )
			{				
				return;
			}
									
			DataStore dataStore = DataRepository.getStore();
			
			// As with file import, the selected dataset is the target, and nothing opens without
			// one.
			DataTable dataTable = dataStore.load( dataSource.getId(), dataSource.getGroup() );
			
			if( dataTable == null )
			{
				return;
			}					
						
			CsvImportFrame importWindow = new CsvImportFrame( dataTable, connection.getInputStream() );
			
			getHost().getWorkspace().addWindow( importWindow );				
		}
		catch( Exception ex )
		{				
			ErrorReporter.report( ex.toString() );
			
			ex.printStackTrace();
		}
	}	
}
