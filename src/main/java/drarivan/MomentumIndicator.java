/*
 * Plots momentum as the current value minus the value getValueAt returns for the period, around a
 * zero baseline; 105 against 100 plots 5.
 */
package drarivan;

public class MomentumIndicator extends Indicator
{				
	private IndicatorParameter periodParam = new IndicatorParameter( ParamType.INTEGER, "Period", 5 );
	
	@Override
	protected final void initialize()
	{					
		/* Momentum */
		this.setBaseline( 0.0 );
	}
	
	@Override
	protected final void calculate()
	{			
		int n = this.periodParam.getValue().intValue();
		
		/* Momentum */				
		this.plot( "Momentum", (this.getCurrentValue() - this.getValueAt( n ) ) );		
	}
	
	@Override
	public final String getName()
	{
		return "Momentum";
	}
}
