/*
 * Workspace window with two tabs, one for the modern portfolio theory panel and one for the CAPM
 * panel.
 */
package drarivan;

import java.awt.Font;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class PortfolioOptimizationFrame extends BaseWindow
{	
	private JTabbedPane tabs = new JTabbedPane( SwingConstants.TOP );

	private PortfolioOptimizationPanel portfolioPanel = new PortfolioOptimizationPanel();

	private CapitalAssetPricingPanel capmPanel = new CapitalAssetPricingPanel();
	
	public PortfolioOptimizationFrame()
	{
		this.setTitle( "Portfolio Optimization" );
		
		// Both panels are built in field initialisers before this constructor body runs; the tab
		// pane is added first and then filled.
		this.add( this.tabs );

		this.tabs.setFont( new Font("Dialog", Font.BOLD, 10) );
		this.tabs.add( "Modern Portfolio Theory", this.portfolioPanel );
		this.tabs.add( "Capital Asset Pricing Model", this.capmPanel );
	}

	/**
	 * Returns null for both menus and toolbars, so this window offers neither to the
	 * workspace.
	 */
	@Override
	public final Node[] getToolbars()
	{
		return null;
	}
	
	@Override
	public final MenuEntry[] getMenus()
	{
		return null;
	}
}
