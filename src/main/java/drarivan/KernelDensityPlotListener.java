/*
 * Redraws the kernel density plot on any parameter change, first resetting the bandwidth to the
 * new kernel's default when the kernel choice is the source; exceptions are reported and printed.
 */
package drarivan;

final class KernelDensityPlotListener implements ChangeHandler {
   private KernelDensityPlot plot;

   KernelDensityPlotListener(KernelDensityPlot plot) {
      this.plot = plot;
   }

   @Override
   public final void onAction(ChangeEventArgs e) {
      try {
         // The source is compared by identity, and the bandwidth is reset before updatePlot so the
         // redraw uses the new kernel's default.
         if (e.getSource() == plot.kernelParam) {
             KernelDensity kernel = (KernelDensity) plot.kernelParam.getValue();
            plot.bandwidthParam.setValue(kernel.getDefaultBandwidth());
         }

         plot.updatePlot();
      } catch (Exception ex) {
         ErrorReporter.report(ex.toString());
         ex.printStackTrace();
      }
   }
}
