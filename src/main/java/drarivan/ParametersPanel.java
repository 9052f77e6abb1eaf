/*
 * Input tab for the CAPM, with market fields at the top, an asset table of nine statistics in the
 * middle and a Determine button below. Its fields are package-visible so DetermineAction and
 * AssetTableValidator can read them and reach the owner's chart panels.
 */
package drarivan;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public final class ParametersPanel extends JPanel
{	
	CapitalAssetPricingPanel owner;

	ResultTablePanel assetTable = new ResultTablePanel( false, true );

	Parameter riskFreeRateField = new Parameter( ParamType.DOUBLE, "Interest Rate", 1.0 );

	Parameter marketReturnField = new Parameter( ParamType.DOUBLE, "Market Portfolio Return", 1.0 );

	Parameter marketVolatilityField = new Parameter( ParamType.DOUBLE, "Market Portfolio Volatility", 1.0 );

	private ParameterPanel marketInputPanel = new ParameterPanel( false, new Parameter[] { this.riskFreeRateField, this.marketReturnField, this.marketVolatilityField } );

	/**
	 * The order is a contract: DetermineAction reads and writes columns by index and
	 * AssetTableValidator limits edits to the first three.
	 */
	String[] statisticNames = new String[] { "Correlation", "Volatility", "Return", "Expected Return", "Beta", "Alpha", "Risk Premium", "Treynor Ratio", "Sharpe Ratio" };
		
	/**
	* Constructs a new panel for use with the container framework.
	*/
	public ParametersPanel( CapitalAssetPricingPanel owner )
	{			
		this.owner = owner;

		this.setLayout( new BorderLayout() );		
		
		// Only one action is passed, so buttons[0] is its button.
		JButton[] buttons = ButtonFactory.createButtons( new ActionBase[] {new DetermineAction( this )}, true, true );		
		
		this.assetTable.setBorder( BorderFactory.createLoweredBevelBorder() );
		
		this.add( buttons[0], BorderLayout.SOUTH );		
		
		this.add( this.marketInputPanel, BorderLayout.NORTH );
		
		this.add(this.assetTable, BorderLayout.CENTER);				
				
		String[] assetNames = new String[] {"Asset 1", "Asset 2"};
		
		// Starts with two placeholder assets and a 2 by 9 matrix; the validator is attached after
		// the data is set.
		CovarianceMatrix matrix = new CovarianceMatrix( assetNames.length, statisticNames.length );
				
		this.assetTable.getTableModel().setData( false, this.statisticNames, assetNames, matrix ); 
		
		this.assetTable.getTableModel().setEditListener( new AssetTableValidator( this ) );
	}		
}
