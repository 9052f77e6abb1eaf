/*
 * Plots the quantile function of one series against that of a theoretical distribution fitted to
 * it, with probabilities on the x axis, and writes descriptions of the fit. analyze fills the
 * distribution choices, selects the first and registers InverseCdfPlotListener for later choices,
 * then draws once. updatePlot needs at least two values and fits the chosen distribution to the
 * stored data on every call.
 */
package drarivan;

import java.awt.Color;

/** Plots the inverse cumulative distribution function */
public final class InverseCdfPlot extends BasePanel implements Analyzer {

   private InverseCdfPlotListener listener = new InverseCdfPlotListener(this);

   private Parameter distributionParam = new Parameter(ParamType.OPTIONS, "Theoretical Inverse Cumulative Distribution", null);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {distributionParam});

   private double[] data = new double[0];
   private String name;

   public InverseCdfPlot() {
      super();
      add(panel, "North");
   }

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      distributionParam.setOptions(Options.getDistributionOptions());
      distributionParam.setValue(distributionParam.getOptions()[0]);
      distributionParam.addChangeHandler(listener);

      updatePlot();
   }

   /** Refresh the plot */
   public final void updatePlot() {
      if (data.length <= 1) {
         getChart().setView(new MathChart());
         return;
      }

      Distribution theoreticalDist = (Distribution)distributionParam.getValue();
      EmpiricalDistribution dist = new EmpiricalDistribution(data);

      DataSeries theoretical = new DataSeries(theoreticalDist.getName() + " ICDF");
      DataSeries sample = new DataSeries(name + " "
         + dist.getName() + " ICDF");

      theoreticalDist.fit(data);

      // Probabilities are computed as i times 0.001 rather than summed, giving 1001 points from 0
      // to 1; end quantiles that come out infinite or NaN are dropped by the checks below.
      for (int i = 0; i <= 1000; i++) {
         double cdf = i * 0.001;
         double theoreticalQuantile = theoreticalDist.getQuantile(cdf);
         double sampleQuantile = dist.getQuantile(cdf);

         // Each series is filtered on its own, so one curve may have points where the other has
         // none.
         if (!(Double.isNaN(theoreticalQuantile) || Double.isInfinite(theoreticalQuantile)))
            theoretical.addPoint(new DataPoint(cdf, theoreticalQuantile));

         if (!(Double.isNaN(sampleQuantile) || Double.isInfinite(sampleQuantile)))
            sample.addPoint(new DataPoint(cdf, sampleQuantile));
      }

      SeriesItem[] items = new SeriesItem[] {
         new Series(sample, new LineRenderer(), new Color(200, 0, 0)),
         new Series(theoretical, new LineRenderer(), new Color(0, 0, 200))
      };

      MathChart chart = new MathChart();

      DataXmlCodec.addDataModel(chart, 0, items, null);
      getChart().setView(chart);

      OutputTable output = getTable();
      output.addText(name + " - CDF");

      Options.describe(output, theoreticalDist);
      Options.describe(output, dist, theoreticalDist);

      output.finish();
   }

   @Override
   public final String getTitle() {
      return "ICDF";
   }
}
