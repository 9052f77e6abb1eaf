package drarivan;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
* Context event handler for selecting the data to visualize.
*/
public final class SelectSecurityAction extends ContextAction
{	
	private static ImageIcon icon = IconLoader.load( "workspace", "security", "png" );	
	
	private DocumentPopup documentList = new DocumentPopup( "Documents:" );
	
	/**
	* Constructs a new document selection action.
	*/
	public SelectSecurityAction( ActionHost host )
	{		
		super( host );
		
		super.configure( "Select Security", "", icon );

		this.documentList.setListener( new DocumentSelectionListener( this ) );
		
		this.documentList.setPreferredSize( new Dimension( 300, 350 ) );
	}		
	
	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		try
		{
			// Cleared first so that repeated clicks rebuild the list instead of appending
			// duplicate groups.
			this.documentList.clear();				
			
			/* show asset list */
			DataStore store = DataRepository.getStore();
			
			// Adds one group per store name, each listing that name's documents.
			Iterator<String> assetGroupIterator = store.getNames().iterator();
			
			while( assetGroupIterator.hasNext() )
			{					
				String name = assetGroupIterator.next();
				
				DataSelection[] dataSources = DataRepository.getDocuments( name );
				
				this.documentList.addGroup( name, dataSources );									
			}			
																						
			// Replaces the 300x350 size set in the constructor before each display.
			this.documentList.setPreferredSize( new Dimension( 400, 550 ) );
																					
			// An event source that is not a JComponent throws, and the catch below reports it.
			JComponent componentSource = (JComponent)e.getSource();					
			
			// The popup's coordinates are the invoker's own, so 0, 0 is the source's corner.
			this.documentList.show( componentSource, 0, 0 );		
		}
		catch( Exception ex )
		{				
			ErrorReporter.report( ex.toString() );
			
			ex.printStackTrace();
		}
	}
}
