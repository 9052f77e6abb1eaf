/*
 * Passed to the lags parameter when that parameter is built, so each change to the lag count
 * redraws the correlogram through updatePlot.
 */
package drarivan;

/** A listener for Correlogram plot parameters */
final class CorrelogramListener implements ChangeHandler {
   private Correlogram correlogram;

   CorrelogramListener(Correlogram correlogram) {
      this.correlogram = correlogram;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      correlogram.updatePlot();
   }
}
