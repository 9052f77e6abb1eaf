/*
 * Takes the datasets chosen for the portfolio builder and transforms them through
 * TransformationModel. It then computes each series' mean and volatility and the full covariance
 * matrix, and hands these with the dataset names to OptimizerPanel.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
* Context event handler that derives means, volatilities and covariances of the chosen datasets.
*/
public final class PortfolioBuilderAction extends ActionBase
{
	private ImageIcon icon = IconLoader.load( "portfolio", "portfolio", "png" );
	
	private OptimizerPanel parametersPanel;
	
	/**
	* Constructs a new portfolio builder action.
	*/
	public PortfolioBuilderAction( OptimizerPanel parametersPanel )
	{		
		super.configure( "Portfolio Builder", "Portfolio Builder", this.icon );
		
		this.parametersPanel = parametersPanel;
	}		

	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		Dataset[] datasets = DataRepository.getDatasets( "Portfolio Builder" );
		
		TransformationModel model = new TransformationModel( datasets.length, datasets );
		
		String[] assetNames = new String[datasets.length];
		
		double[] means = new double[ datasets.length ];
		
		double[] volatilities = new double[ datasets.length ];
		
		double[][] covariances = new double[ datasets.length ][ datasets.length ];

		// Both loops run over covariances.length, which equals the dataset count; both triangles
		// of the symmetric matrix are computed, so each pair is evaluated twice.
		for( int i = 0; i < covariances.length; i++ )
		{
			double[] x = model.getTransformed( i );
			
			means[i] = NumberFormatter.mean( x );
						
			// Volatility is the square root of the variance, so a variance of 0.04 gives 0.2.
			volatilities[i] = Math.sqrt( NumberFormatter.variance( x ) );					
			
			assetNames[i] = model.getDatasets()[i].toString();
																		
			for( int j = 0; j < covariances.length; j++ )
			{
				double[] y = model.getTransformed( j );
				
				covariances[i][j] = NumberFormatter.covariance( x, y );
			}						
		}
		
		// With zero or one dataset nothing is passed on and the panel keeps its previous results.
		if(assetNames.length > 1)
		{
			this.parametersPanel.setResults( assetNames, covariances, means, volatilities );													
		}
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}
}
