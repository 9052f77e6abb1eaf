/*
 * Passes the data source picked in the document popup to the current workspace, along with the
 * owning action's host; failures are printed and reported rather than thrown.
 */
package drarivan;

final class DocumentSelectionListener
{
	private SelectSecurityAction owner;

	DocumentSelectionListener( SelectSecurityAction owner )
	{
		this.owner = owner;
	}
	
	public final void selectionChanged( DocumentPopup source )
	{	
		try
		{					
			DataSelection selection = source.getValue();
			
			/* trigger application event */
			Workspace.getCurrent().select( this.owner.getHost(), selection );												
		}				
		catch( Exception ex )
		{
			ex.printStackTrace();
			
			ErrorReporter.report( ex.getMessage() );
		}		
	}
}
