/*
 * Redraws the histogram on each parameter change; an exception from the redraw is reported through
 * ErrorReporter and printed, not passed on to the caller.
 */
package drarivan;

final class HistogramPlotListener implements ChangeHandler {
   private HistogramPlot plot;

   HistogramPlotListener(HistogramPlot plot) {
      this.plot = plot;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      try {
         plot.updatePlot();
      } catch (Exception ex) {
         ErrorReporter.report(ex.toString());
         ex.printStackTrace();
      }
   }
}
