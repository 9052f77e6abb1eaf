/*
 * MACD: the fast EMA minus the slow EMA, a signal EMA over the MACD series, and their difference
 * drawn as bars around zero. Buy and sell signals fire when the histogram changes sign.
 */
package drarivan;

public class MacdIndicator extends Indicator
{				
	private IndicatorParameter fastParam = new IndicatorParameter( ParamType.INTEGER, "Fast", 12 );
	
	private IndicatorParameter slowParam = new IndicatorParameter( ParamType.INTEGER, "Slow", 26 );
	
	private IndicatorParameter signalParam = new IndicatorParameter( ParamType.INTEGER, "Signal", 9 );	

	@Override
	protected final void initialize()
	{	
		this.setPlotStyle( "Histogram", PlotStyle.Bar );
		this.setBaseline( 0.0 );		
	}
	
	@Override
	protected final void calculate()
	{			
		/* EMA */
		double emaSlow = this.lookup( "EMA", "Default", this.slowParam ).get( "ema", this.getPosition() );
		double emaFast = this.lookup( "EMA", "Default", this.fastParam ).get( "ema", this.getPosition() );
		double macd = (emaFast - emaSlow);
		
		this.plot( "MACD", macd );		
		
		// The signal EMA is looked up with source "MACD" and the signal period.
		double emaMacd = this.lookup( "EMA", "MACD", this.signalParam ).get( "ema", this.getPosition() );
		double histogram = macd - emaMacd;
		
		this.plot( "Signal", emaMacd );
		this.plot( "Histogram", histogram );
		
		// The position check keeps getPrevious from being read at the first bar; a histogram
		// moving from -0.3 to 0.1 signals a buy at the MACD value. Zero is not a crossing, so -0.3
		// followed by 0.0 fires nothing.
		if ((this.getPosition() > 0) && (this.getPrevious("Histogram") < 0.0) && (histogram > 0.0))
		{
			Signals.buy(this, this.getPosition(), macd);
		}

		if ((this.getPosition() > 0) && (this.getPrevious("Histogram") > 0.0) && (histogram < 0.0))
		{
			Signals.sell(this, this.getPosition(), macd);
		}
	}
	
	@Override
	public final String getName()
	{
		return "MACD";
	}
}
