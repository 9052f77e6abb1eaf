package drarivan;

import java.awt.Color;

/** Plots the cumulative distribution function */
public final class CdfPlot extends BasePanel implements Analyzer {

   private CdfPlotListener listener = new CdfPlotListener(this);

   private Parameter distributionParam = new Parameter(ParamType.OPTIONS, "Theoretical Cumulative Distribution", null);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {distributionParam});

   private double[] data = new double[0];
   private String name;

   public CdfPlot() {
      super();
      add(panel, "North");
   }

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      distributionParam.setOptions(Options.getDistributionOptions());
      distributionParam.setValue(distributionParam.getOptions()[0], false);
      // The default is chosen without telling the handler, which is added only once, so every
      // analysis draws the plot once, below.
      distributionParam.addChangeHandler(listener);

      updatePlot();
   }

   /** Refresh the plot */
   public final void updatePlot() {
      // Fewer than two points: show an empty chart and no table.
      if (data.length <= 1) {
         getChart().setView(new MathChart());
         return;
      }

      // Empirical Sample
      EmpiricalDistribution dist = new EmpiricalDistribution(data);

      DataSeries sample = new DataSeries(name + " "
         + dist.getName() + " CDF");

      for (int i = 0; i < dist.size(); i++) {
         double val = dist.getValue(i);
         sample.addPoint(new DataPoint(val, dist.getCdf(val)));
      }

      // Generate theoretical cdf
      Distribution theoreticalDist = (Distribution)distributionParam.getValue();

      DataSeries theoretical = new DataSeries(theoreticalDist.getName() + " CDF");

      // Fitted before its support and CDF are read, so both reflect this data.
      theoreticalDist.fit(data);

      double min = theoreticalDist.getSupport().getMin();
      double max = theoreticalDist.getSupport().getMax();
      // 1000 steps across the support, e.g. a support of [0, 10] gives a step of 0.01. The steps
      // are counted, so a zero-width support (constant data) cannot loop forever.
      double span = (max - min) / 1000d;

      for (int i = 0; i <= 1000; i++) {
         double x = min + i * span;
         double val = theoreticalDist.getCdf(x);

         // Non-finite values are dropped rather than plotted.
         if (Double.isNaN(val) || Double.isInfinite(val))
            continue;

         theoretical.addPoint(new DataPoint(x, val));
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
      return "CDF";
   }
}
