/*
 * Hosts the CAPM tabs: parameter input, capital market line and security market line. The panel
 * passes itself to ParametersPanel so that DetermineAction can fetch the two chart panels through
 * the getters when it runs and draw into them.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class CapitalAssetPricingPanel extends JPanel
{		
	private JTabbedPane tabs = new JTabbedPane( SwingConstants.TOP );
	
	/**
	 * Built with this before the two chart fields below are set, so the getters would return null
	 * if called during its construction.
	 */
	private ParametersPanel parametersPanel = new ParametersPanel( this );
	
	private SecurityMarketLinePanel securityMarketLinePanel = new SecurityMarketLinePanel();
				
	private CapitalMarketLinePanel capitalMarketLinePanel = new CapitalMarketLinePanel();
	
	/**
	* Constructs a new panel for use with the container framework.
	*/
	public CapitalAssetPricingPanel()
	{			
		this.setLayout( new BorderLayout() );

		this.add(this.tabs, BorderLayout.CENTER);				
		
		this.tabs.setFont( new Font("Dialog", Font.PLAIN, 10) );
		this.tabs.add( "Parameters", this. parametersPanel );
		this.tabs.add( "Capital Market Line", this.capitalMarketLinePanel );
		this.tabs.add( "Security Market Line", securityMarketLinePanel );		
	}

	public final SecurityMarketLinePanel getSecurityMarketLinePanel()
	{
		return this.securityMarketLinePanel;
	}		

	public final CapitalMarketLinePanel getCapitalMarketLinePanel()
	{
		return this.capitalMarketLinePanel;
	}
}
