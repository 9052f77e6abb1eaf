package drarivan;

/**
 * A selection on the chart surface: something picked inside one plot.
 */
public abstract class ChartSelection
{
   private final Plot plot;

   protected ChartSelection(Plot plot)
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
