/*
 * Shows a Dataset in a read-only table inside a scrolling frame. Each setData call builds a fresh
 * DataTableModel, swaps it into the table and retitles the frame with the dataset's name.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
* Viewer for displaying dataset information.
*/
public final class DataViewerFrame extends JFrame
{			
	private JTable table = new JTable();
	
	private JScrollPane tableScrollPane = new JScrollPane( table );
	
	private Font tableFont = new Font( "Dialog", Font.PLAIN, 11 );
	
	/**
	* Constructs a new data viewer.
	*/
	public DataViewerFrame()
	{					
		// Closing disposes only this frame, not the application.
		this.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		
		this.getContentPane().setLayout( new BorderLayout() );		
		this.getContentPane().add( this.tableScrollPane, BorderLayout.CENTER );
		
		this.table.setFont( this.tableFont );
		
		this.setSize( 700, 600 );
		
		ButtonFactory.installFrame( this );				
	}		
	
	/**
	* Updates the contents of the viewer with the given dataset.
	*/
	public final void setData( Dataset dataset )
	{			
		// A new model per call means nothing from the previous dataset's model is reused.
		DataTableModel tableModel = new DataTableModel( dataset );
		
		tableModel.fireTableDataChanged();
		
		this.table.setModel( tableModel );
		
		this.setTitle( "Data: " + dataset.getName() );
	}	
}
