package drarivan;

/**
 * A selection on the chart surface: something picked inside one plot.
 */
public abstract class ChartElement2
{
   private final Plot plot;

   protected ChartElement2(Plot plot)
   {
      this.plot=plot;
   }

   /**
    * Returns the plot that holds the selected object.
    */
   public final Plot getPlot()
   {
      return plot;
   }
}
