/*
 * Plots upper and lower bands at the period's SMA plus and minus a whole number of standard
 * deviations, with an optional middle band at the SMA itself. Both inputs come from other
 * indicators looked up with the same period parameter.
 */
package drarivan;

public class BollingerBandsIndicator extends Indicator
{			
	private IndicatorParameter periodParam = new IndicatorParameter( ParamType.INTEGER, "Period", 20 );
	
	private IndicatorParameter deviationsParam = new IndicatorParameter( ParamType.INTEGER, "Deviations", 2 );
	
	private IndicatorParameter showMiddleBandParam = new IndicatorParameter( ParamType.BOOLEAN, "Show Moddle-Band", false );
	
	@Override
	protected final void initialize()
	{	
	}
	
	@Override
	protected final void calculate()
	{		
		double sma = this.lookup( "SMA", "Default", this.periodParam ).get( "sma", this.getPosition() );
		double stdDev = this.lookup( "Standard Deviation", "Default", this.periodParam ).get( "Standard Deviation", this.getPosition() );
		
		// With SMA 50, standard deviation 2 and 2 deviations, the bands plot at 54 and 46.
		double deviations = this.deviationsParam.getValue().doubleValue();			
		
		this.plot( "Upper-Band", sma + stdDev * deviations );
		
		if( this.showMiddleBandParam.isEnabled() )
		{
			this.plot( "Moddle-Band", sma );
		}
		
		this.plot( "Lower-Band", sma - stdDev * deviations );			
	}	
	
	@Override
	public final String getName()
	{
		return "BollingerBands";
	}
}
