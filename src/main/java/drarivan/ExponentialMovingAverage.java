/*
 * Exponential moving average with smoothing 2/(period+1), about 0.0513 for period 38. The first
 * position seeds from the current value, so it plots that value unchanged; with previous EMA 10
 * and value 12 the next point is about 10.10.
 */
package drarivan;

public class ExponentialMovingAverage extends Indicator
{		
	private IndicatorParameter periodParam = new IndicatorParameter( ParamType.INTEGER, "Period", 38 );	
	
	@Override
	protected final void initialize()
	{
	}

	@Override
	protected final void calculate()
	{
		double alpha = 2.0 / (this.periodParam.getValue().doubleValue() + 1);
		double ema = this.getCurrentValue();		
		
		if( this.getPosition() > 0 )
		{
			ema = this.getPrevious("EMA");
		}
		
		this.plot("EMA", ema + alpha * (this.getCurrentValue() - ema));
	}
			
	@Override
	public final String getName()
	{
		return "EMA";
	}
}
