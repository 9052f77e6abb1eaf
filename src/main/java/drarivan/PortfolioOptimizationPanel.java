/*
 * Holds the modern portfolio theory tabs: parameters, efficient frontier, value-at-risk frontier,
 * ICDF and summary. OptimizerPanel receives this panel, and the getters give it access to the four
 * result panels.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class PortfolioOptimizationPanel extends JPanel
{		
	private JTabbedPane tabs = new JTabbedPane( SwingConstants.TOP );

	private FrontierPlotter efficientFrontierPanel = new FrontierPlotter();
	
	private OptimizationReport summaryPanel = new OptimizationReport();

	/**
	 * Field initialisers run in order, so while OptimizerPanel is being built the ICDF and VaR
	 * fields below are still null; its constructor must not use those two getters.
	 */
	private OptimizerPanel parametersPanel = new OptimizerPanel( this );
	
	private IcdfPlotter portfolioIcdfPanel = new IcdfPlotter();
				
	private VarPlotter varFrontierPanel = new VarPlotter();	
	
	/**
	* Constructs a new panel for use with the container framework.
	*/
	public PortfolioOptimizationPanel()
	{			
		this.setLayout( new BorderLayout() );

		this.add(this.tabs, BorderLayout.CENTER);				
		
		this.tabs.setFont( new Font("Dialog", Font.PLAIN, 10) );
		this.tabs.add( "Parameters", this. parametersPanel );
		this.tabs.add( "Efficient Frontier", this.efficientFrontierPanel );
		this.tabs.add( "Value-at-Risk Frontier", this.varFrontierPanel );
		this.tabs.add( "Portfolio ICDF", portfolioIcdfPanel );
		this.tabs.add( "Summary", summaryPanel );
	}

	public final FrontierPlotter getEfficientFrontierPanel()
	{
		return this.efficientFrontierPanel;
	}

	public final IcdfPlotter getPortfolioIcdfPanel()
	{
		return this.portfolioIcdfPanel;
	}

	public final OptimizationReport getSummaryPanel()
	{
		return this.summaryPanel;
	}

	public final VarPlotter getVarFrontierPanel()
	{
		return this.varFrontierPanel;
	}	
}
