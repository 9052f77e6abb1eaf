package drarivan;

/**
 * Finds the plot of a chart view under a point in view coordinates.
 */
public final class ChartHitTester
{
   private ChartHitTester()
   {
   }

   /**
    * Returns the first plot whose bounds contain (x,y), or null if there is none.
    */
   public static Plot plotAt(ChartArea view, int x, int y)
   {
      for (Plot plot : view.getPlots()) {
         if (plot.getBounds().contains(x, y)) return plot;
      }
      return null;
   }
}
