package drarivan;

/**
 * Holds the chart that DetermineAction fills with the security market line.
 */
public final class SecurityMarketLinePanel extends BasePanel
{	
	/**
	* Constructs a new panel for use with the container framework.
	*/
	public SecurityMarketLinePanel()
	{			
	}
}
