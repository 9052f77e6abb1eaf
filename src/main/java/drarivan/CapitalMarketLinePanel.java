/*
 * Draws the capital market line with volatility on the horizontal axis and return on the vertical,
 * plotting a point for the risk-free asset, the market portfolio and each listed asset.
 * DetermineAction calls it after computing the model, and the new chart replaces whatever view the
 * panel held.
 */
package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public final class CapitalMarketLinePanel extends BasePanel
{		
	/**
	* Constructs a new panel for use with the container framework.
	*/
	public CapitalMarketLinePanel()
	{			
	}		

	/**
	* Plots the capital market line with the risk-free rate, the market portfolio and the given assets.
	*/
	public final void plotCapitalMarketLine( CapitalAssetPricingModel capmModel, String[] assets, double[] assetReturns )
	{
		/* CML */
		double marketReturn = capmModel.getMarketReturn();
		
		double marketVolatility = capmModel.getMarketVolatility();

		RendererList assetLabels = new RendererList();

		/* add tickers */			
		DataSeries assetCache = new DataSeries( "Assets" );

		/* risk-free */
		assetCache.addPoint( new DataPoint( 0.0, capmModel.getRiskFreeRate() ) );

		/* market-portfolio */
		assetCache.addPoint( new DataPoint( marketVolatility, marketReturn ) );

		// assets, the model's volatilities and assetReturns are indexed together, so both arrays
		// need at least assets.length entries.
		for( int i = 0; i < assets.length; i++ )
		{
			TextAnnotation assetAnnotation = new TextAnnotation();

			assetAnnotation.setText( assets[ i ] );

			assetAnnotation.setFont( new Font( "Dialog", Font.PLAIN, 9 ) );

			// Each label is anchored at the asset's own (volatility, return) point.
			assetAnnotation.calculatePoints( null, capmModel.getVolatilities()[ i ], assetReturns[ i ], 0.0, 0.0 );

			assetLabels.addRenderer( assetAnnotation );

			assetCache.addPoint( new DataPoint( capmModel.getVolatilities()[ i ], assetReturns[ i ] ) );
		}

		/* add CML line */
		Line cmlLine = new Line();

		cmlLine.setColor( Color.BLUE );

		cmlLine.setRightExtended( true );

		cmlLine.setStroke( new BasicStroke( 0.8F ) );

		// The line runs through (0, risk-free rate) and (market volatility, market return) and
		// extends right; with rate 1, volatility 10 and return 6 its slope is 0.5, so it reaches
		// 11 at volatility 20.
		cmlLine.calculatePoints( null, 0, capmModel.getRiskFreeRate(), marketVolatility, marketReturn );

		/* set CML chart axis */
		Axis[] cmlChartAxis = new Axis[]{ cmlLine, new AxisBound(0.0, AxisKind.DOMAIN), new AxisBound(capmModel.getRiskFreeRate(), AxisKind.RANGE) };
		
		ChartArea cmlChart = new MathChart();

		DataModel cmlChartSeries = DataXmlCodec.addDataModel( cmlChart, 0, new SeriesItem[] { new Series( assetCache, new PointRenderer(), null ) }, cmlChartAxis );

		cmlChartSeries.getRows().get( 0 ).addLayer( assetLabels );

		cmlChart.getAxisManager().update();
		
		this.getChart().setView( cmlChart );
	}
}
