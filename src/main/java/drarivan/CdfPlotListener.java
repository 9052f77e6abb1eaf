/*
 * Redraws the CDF plot through updatePlot whenever its distribution parameter changes.
 */
package drarivan;

final class CdfPlotListener implements ChangeHandler {
   private CdfPlot plot;

   CdfPlotListener(CdfPlot plot) {
      this.plot = plot;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      plot.updatePlot();
   }
}
