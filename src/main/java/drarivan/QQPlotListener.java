/*
 * Redraws the Q-Q plot through updatePlot whenever its distribution parameter changes.
 */
package drarivan;

final class QQPlotListener implements ChangeHandler {
   private QQPlot plot;

   QQPlotListener(QQPlot plot) {
      this.plot = plot;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      plot.updatePlot();
   }
}
