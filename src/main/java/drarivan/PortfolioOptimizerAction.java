package drarivan;

import java.awt.event.ActionEvent;

/**
* Opens the portfolio optimization window.
*/
public final class PortfolioOptimizerAction extends ContextAction
{			
	/**
	* Constructs a new action execution handler.
	*/
	public PortfolioOptimizerAction( ActionHost host )
	{		
		super( host );

		super.configure( "Portfolio Optimizer", "", null );
	}		
	
	/**
	* Invoked by the framework to handle the action event.
	*/
	@Override
	public final void actionPerformed( ActionEvent e )
	{
		// Each invocation opens a new, independent optimizer window; earlier windows are not
		// reused.
		PortfolioOptimizationFrame optimizer = new PortfolioOptimizationFrame();

		this.getHost().getWorkspace().addWindow( optimizer );

		optimizer.setVisible( true );
	}
}
