/*
 * Runs the CAPM on the asset table's inputs and shows the results. It reads the correlation,
 * volatility and return columns, builds a CapitalAssetPricingModel with the three market fields,
 * writes six result columns back into the same matrix, then draws the security market line itself
 * and hands the capital market line to CapitalMarketLinePanel.
 */
package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

final class DetermineAction extends ActionBase
{
	private ParametersPanel owner;

	/**
	* Constructs a new determine action.
	*/
	public DetermineAction( ParametersPanel owner )
	{
		super();

		this.owner = owner;

		super.configure( "Determine", "Determine", null );
	}

	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		try
		{
			AssetTableModel assetModel = this.owner.assetTable.getTableModel();

			CovarianceMatrix inputs = assetModel.getCovariance();

			String[] assets = assetModel.getAssetNames();
			
			// Column indices follow ParametersPanel.statisticNames: 0 to 2 are inputs and 3 to 8
			// are outputs, written below in the same order as the names.
			double[] assetCorrelations = inputs.getColumn( 0 );
			
			double[] assetVolatilities = inputs.getColumn( 1 );
			
			double[] assetReturns = inputs.getColumn( 2 );
			
			// These DOUBLE parameters must yield Double values for the casts to succeed; any
			// exception lands in the catch below and is reported.
			double riskFreeRate = ((Double)owner.riskFreeRateField.getValue()).doubleValue();

			double marketReturn = ((Double)owner.marketReturnField.getValue()).doubleValue();

			double marketVolatility = ((Double)owner.marketVolatilityField.getValue()).doubleValue();
			
			CapitalAssetPricingModel capmModel = new CapitalAssetPricingModel( assetCorrelations, assetVolatilities, marketReturn, marketVolatility, riskFreeRate );

			inputs.setColumn( 3, capmModel.getExpectedReturns() );
			
			inputs.setColumn( 4, capmModel.getBetas() );

			inputs.setColumn( 5, capmModel.getAlphas( assetReturns ) );

			inputs.setColumn( 6, capmModel.getRiskPremium() );
			
			inputs.setColumn( 7, capmModel.getTreynorRatios( assetReturns ) );
			
			inputs.setColumn( 8, capmModel.getSharpeRatios( assetReturns ) );

			// Tells the table the matrix changed so it redraws with the new result columns.
			assetModel.fireTableDataChanged();

			/*
		    *render SML
			*/

			SecurityMarketLinePanel securityMarketLinePanel = this.owner.owner.getSecurityMarketLinePanel();

			/* add tickers */
			
			DataSeries assetCache = new DataSeries( "Assets" );

			/* risk-free */
			assetCache.addPoint( new DataPoint( 0.0, capmModel.getRiskFreeRate() ) );

			/* market-portfolio */
			assetCache.addPoint( new DataPoint( 1.0, capmModel.getMarketReturn() ) );

			/* listed assets */
			RendererList assetLabels = new RendererList();

			// The risk-free point sits at beta 0 and the market at beta 1; each asset is plotted
			// at its beta against its own return, with its label at the same spot.
			for( int i = 0; i < assets.length; i++ )
			{
				TextAnnotation assetAnnotation = new TextAnnotation();

				assetAnnotation.setText( assets[ i ] );

				assetAnnotation.setFont( new Font( "Dialog", Font.PLAIN, 9 ) );

				assetAnnotation.calculatePoints( null, capmModel.getBetas()[ i ], assetReturns[ i ], 0.0, 0.0 );

				assetLabels.addRenderer( assetAnnotation );

				assetCache.addPoint( new DataPoint( capmModel.getBetas()[ i ], assetReturns[ i ] ) );
			}

			/* add SML line */
			Line smlLine = new Line();

			smlLine.setColor( Color.BLUE );

			smlLine.setRightExtended( true );

			smlLine.setStroke( new BasicStroke( 0.8F ) );

			// The SML passes through (0, risk-free rate) and (1, market return); with rate 1 and
			// market return 6, a beta of 1.5 lies at 8.5 on the line, so an asset returning 10
			// sits above it.
			smlLine.calculatePoints( null, 0, capmModel.getRiskFreeRate(), 1, capmModel.getMarketReturn() );

			/* set SML chart axis */
			Axis[] smlChartAxis = new Axis[] {smlLine, new AxisBound(0.0, AxisKind.DOMAIN), new AxisBound(capmModel.getRiskFreeRate(), AxisKind.RANGE)};

			// Axis bounds start the domain at beta 0 and the range at the risk-free rate, and this
			// new chart replaces the panel's previous view on each run.
			ChartArea smlChart = new MathChart();

			DataModel smlModel = DataXmlCodec.addDataModel( smlChart, 0, new SeriesItem[] {new Series( assetCache, new PointRenderer(), null )}, smlChartAxis );

			smlModel.getRows().get( 0 ).addLayer( assetLabels );

			smlChart.getAxisManager().update();

			securityMarketLinePanel.getChart().setView( smlChart );

			/* plot CML */
			this.owner.owner.getCapitalMarketLinePanel().plotCapitalMarketLine( capmModel, assets, assetReturns );
		}
		catch( Exception iex )
		{
			iex.printStackTrace();

			ErrorReporter.report( iex.getMessage() );
		}
	}
}
