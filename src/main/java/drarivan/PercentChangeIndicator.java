/*
 * Plots the percent change from the value getValueAt gives for the period to the current value as
 * bars; 105 against 100 plots 5.0, and a zero base yields an infinite or NaN result.
 */
package drarivan;

public class PercentChangeIndicator extends Indicator
{				
	private IndicatorParameter periodParam = new IndicatorParameter( ParamType.INTEGER, "Period", 1 );
	
	@Override
	protected final void initialize()
	{	
		this.setPlotStyle( "Percent Change", PlotStyle.Bar );		
	}
	
	@Override
	protected final void calculate()
	{			
		int n = this.periodParam.getValue().intValue();
		
		/* Percent Change */						
		this.plot( "Percent Change", 100.0 * ((this.getCurrentValue() / this.getValueAt( n )) - 1 ) );		
	}
	
	@Override
	public final String getName()
	{
		return "Percent Change";
	}
}
