/*
 * Checks edits and whole-matrix loads for the CAPM asset table, whose columns follow the owner's
 * statisticNames.
 */
package drarivan;

final class AssetTableValidator extends TableEditListener
{
	private ParametersPanel owner;
	
	AssetTableValidator( ParametersPanel owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean isCellEditable( AssetTableModel dataView, int row, int col )
	{
		// Only columns 0 to 2 (the correlation, volatility and return inputs) are editable; the
		// rest hold results.
		if( col > 2 )
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean setCellValue( AssetTableModel dataView, int row, int col, double value )
	{
		// Correlation must lie in [-1, 1], so 1.5 is refused; volatility, checked next, must not
		// be negative.
		if( col == 0 && Math.abs( value ) > 1.0 )
		{
			return false;
		}
		
		if( col == 1 && value < 0.0 )
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean setMatrix( AssetTableModel dataModel, String[] columns, String[] rows, double[][] observations )
	{
		if( observations.length <= 0 )
		{
			ErrorReporter.report( "Invalid matrix row dimension" );
			
			return false;
		}
		
		// A loaded matrix needs at least one row and exactly one column per statistic; the column
		// names are then reset to statisticNames whatever names were passed in.
		if( observations[0].length != this.owner.statisticNames.length )
		{
			ErrorReporter.report( "Invalid matrix column dimension" );
			
			return false;
		}
		
		dataModel.setData( false, columns, rows, observations );
			
		for( int i = 0; i < this.owner.statisticNames.length; i++ )
		{
			dataModel.setColumnName( i, this.owner.statisticNames[ i ] );
		}
		
		return false;
	}
}
