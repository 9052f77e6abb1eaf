/*
 * Draws a Q-Q plot of one series against a theoretical distribution fitted to it: each point pairs
 * the theoretical quantile (x) with the sample quantile (y) at the same probability. analyze fills
 * the distribution choices, selects the first, registers QQPlotListener for later changes and
 * draws once. updatePlot adds a y = x reference line and crosshairs at the theoretical median, and
 * writes only a heading to the output table.
 */
package drarivan;

import java.awt.Color;
import java.awt.Font;

/** Plots a Q-Q Plot */
public final class QQPlot extends BasePanel implements Analyzer {

   private QQPlotListener listener = new QQPlotListener(this);

   private Parameter quantilesParam = new Parameter(ParamType.OPTIONS, "Theoretical Quantiles", null);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {quantilesParam});

   private double[] data = new double[0];
   private String name;

   public QQPlot() {
      super();
      add(panel, "North");
   }

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      panel.setFont(new Font("Dialog", Font.PLAIN, 9));

      quantilesParam.setOptions(Options.getDistributionOptions());
      quantilesParam.setValue(quantilesParam.getOptions()[0], false);
      quantilesParam.addChangeHandler(listener);

      updatePlot();
   }

   /** Refresh the plot */
   public final void updatePlot() {
      if (data.length <= 1) {
         getChart().setView(new MathChart());
         return;
      }

      // Initialize Theoretical Quantiles
      Distribution dist = (Distribution)quantilesParam.getValue();
      // Fitting on every draw means a newly chosen distribution is matched to the data before its
      // quantiles are read.
      dist.fit(data);

      DataSeries series = new DataSeries("X=Quantiles of "
         + dist.getName() + "   Y=Quantiles of " + name);

      EmpiricalDistribution empDist = new EmpiricalDistribution(data);

      // Probabilities step by 0.001 starting at 0.001, so probability 0 is not sampled; points
      // where either quantile is NaN or infinite are dropped.
      for (double cdf = 0.001; cdf <= 1; cdf += 0.001) {
         double empQuantile = empDist.getQuantile(cdf);
         double theoreticalQuantile = dist.getQuantile(cdf);

         if (Double.isNaN(empQuantile) || Double.isInfinite(empQuantile)
            || Double.isNaN(theoreticalQuantile) || Double.isInfinite(theoreticalQuantile))
            continue;

         series.addPoint(new DataPoint(theoreticalQuantile, empQuantile));
      }

      Line line = new Line();

      final double min = dist.getSupport().getMin();
      final double max = dist.getSupport().getMax();
      final double median = dist.getQuantile(0.5);

      // Reference line y = x across the support, from the 0.001 to the 0.999 quantile where the
      // distribution is unbounded; the crosshairs below sit at the theoretical median on both axes.
      line.calculatePoints(null, min, min, max, max);
      line.setColor(Color.BLUE);

      // The two median lines and the reference line are passed as axis decorations of model 0.
      Axis[] domains = new Axis[] {
         new AxisBound(median, AxisKind.RANGE),
         new AxisBound(median, AxisKind.DOMAIN),
         line
      };

      MathChart chart = new MathChart();

      SeriesItem[] s = new SeriesItem[] {
         new Series(series, new PointRenderer(), null)
      };

      DataXmlCodec.addDataModel(chart, 0, s, domains);

      getChart().setView(chart);

      OutputTable output = getTable();
      output.addText("Q-Q Plot");
      output.finish();
   }

   @Override
   public final String getTitle() {
      return "Q-Q Plot";
   }
}
