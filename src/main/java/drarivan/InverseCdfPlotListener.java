/*
 * Redraws the inverse CDF plot through updatePlot whenever its distribution parameter changes.
 */
package drarivan;

final class InverseCdfPlotListener implements ChangeHandler {
   private InverseCdfPlot plot;

   InverseCdfPlotListener(InverseCdfPlot plot) {
      this.plot = plot;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      plot.updatePlot();
   }
}
