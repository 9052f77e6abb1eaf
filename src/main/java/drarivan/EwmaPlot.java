/*
 * Fits an exponentially weighted moving average model to one series. One chart shows the data with
 * its EWMA line and a second shows the residuals as a histogram, followed by estimation tables.
 * analyze stores the series and calls updatePlot; the EwmaParameterListener attached to all three
 * parameters calls it again on any change. updatePlot builds a new EwmaModel from the current
 * alpha on each call and optionally sets its initialization length or estimates alpha. It writes
 * the model's values back into the parameters without notifying, so the write-back does not
 * trigger another redraw.
 */
package drarivan;

import java.awt.Color;

/** The panel that shows x by t chart */
public final class EwmaPlot extends BasePanel implements Analyzer {
   /**
    * Declared first because the three parameter initializers below take it, and fields initialize
    * in order.
    */
   private EwmaParameterListener listener = new EwmaParameterListener(this);

   private Parameter alphaParam = new Parameter(listener, ParamType.DOUBLE, "Alpha", 0.2d);
   /**
    * While 0, initialize is not called; after each draw this field shows
    * model.getInitializeCount().
    */
   private Parameter observationsParam = new Parameter(listener, ParamType.INTEGER, "Observations to Initialize", 0d);
   private Parameter estimateParam = new Parameter(listener, ParamType.BOOLEAN, "Estimate Parameters", false);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {alphaParam, observationsParam, estimateParam});

   private LineStyle lineStyle;

   private double[] data = new double[0];
   private String name;

   /** Creates a new panel that displays an EWMA model */
   public EwmaPlot() {
      this(new LineRenderer());
   }

   private EwmaPlot(LineStyle lineStyle) {
      add(panel, "North");
      this.lineStyle = lineStyle;
   }

   //////////////////////////////
   /// Analysis Implementation

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      updatePlot();
   }

   /** Refreshes the plot to reflect updated parameters */
   public final void updatePlot() {

      final int m = ((Number)observationsParam.getValue()).intValue();
      double a = ((Number)alphaParam.getValue()).doubleValue();

      boolean estimate = (boolean)estimateParam.getValue();
      EwmaModel model = new EwmaModel(a, data);

      // Only a non-zero count calls initialize on the freshly built model.
      if (m != 0)
         model.initialize(a, m);

      // Written back with false so the listener does not redraw and updatePlot does not call
      // itself; an entry of 0 is replaced by whatever count the model reports.
      observationsParam.setValue(model.getInitializeCount(), false);

      if (estimate) {
         model.estimate();
         // When estimating, the fitted alpha replaces the entered one in the panel and the series names.
         alphaParam.setValue(a = model.getParameters()[0], false);
      }

      double[] xAxis = new double[data.length];
      double[] residuals = model.getResiduals();
      double[] ewma = model.getEwma();

      // One-based time index, so the value at array index i is plotted at x = i + 1, e.g. the
      // first observation at x = 1.
      for (int i = 0; i < xAxis.length; i++)
         xAxis[i] = i + 1;

      MathChart chart = new MathChart();

      DataSeries eseries = new DataSeries(name + " EWMA(" + a + ")",
                                                  xAxis,
                                                  ewma);
      DataSeries rseries = new DataSeries(name + "-EWMA Residuals(" + a + ")",
                                                  xAxis,
                                                  residuals);
      DataSeries dseries = new DataSeries(String.valueOf(name),
                                                  xAxis,
                                                  data);

      // Model 0 overlays the raw series in this panel's line style and the EWMA in red; the
      // residual histogram goes in model 1.
      SeriesItem[] items = new SeriesItem[] {
            new Series(dseries, this.lineStyle, null),
            new Series(eseries, new LineRenderer(), Color.RED)
      };

      SeriesItem[] rItems = new SeriesItem[] {
            new Series(rseries, new Histogram(), null)
      };

      DataXmlCodec.addDataModel(chart, 0, items, null);
      DataXmlCodec.addDataModel(chart, 1, rItems, null);

      // Update Plot
      getChart().setView(chart);

      // Update table for EWMA
      OutputTable output = getTable();
      output.addText(this.name + " - EWMA");

      EstimationOptions eOptions = model.getEstimationOptions();
      EstimationSummary summary = model.getEstimationSummary();

      Object[][] fitStatistics = EstimationSummary.fitStatistics(data,
         residuals, 1);

      // Tables are written only when the model returns both options and a summary; failed
      // convergence is reported, but the tables are still written.
      if (eOptions != null && summary != null) {
         if (!eOptions.isConverged())
            ErrorReporter.report("EWMA: The convergence criterion was not met.");

         output.addTable(summary.tStatisticTable());
         output.addTable(fitStatistics, true, true);
         output.addTable(summary.getTable(), true, true);
         output.addTable(eOptions.getTable());
      }

      output.finish();
   }

   @Override
   public final String getTitle() {
      return "EWMA";
   }
}
