/*
 * Draws a kernel density estimate of one series beside the PDF of a fitted theoretical
 * distribution, and optionally both CDFs in a second chart. analyze builds one KernelDensity per
 * distribution option over the series' empirical distribution. It then selects the first kernel
 * and its default bandwidth and registers KernelDensityPlotListener on all four parameters.
 * updatePlot applies the current bandwidth, fits the chosen distribution and samples both curves
 * on one grid over the kernel distribution's support. The listener also resets the bandwidth when
 * the kernel changes.
 */
package drarivan;

import java.awt.Color;

/** Plots a kernel density function **/
public final class KernelDensityPlot extends BasePanel implements Analyzer {

   private KernelDensityPlotListener listener = new KernelDensityPlotListener(this);

   /**
    * Package-private, like bandwidthParam, because the listener reads the selected kernel and
    * writes its default bandwidth.
    */
   Parameter kernelParam = new Parameter(ParamType.OPTIONS, "Kernel", null);
   Parameter bandwidthParam = new Parameter(ParamType.DOUBLE, "Bandwidth [Default: Silverman]", 0d);
   private Parameter distributionParam = new Parameter(ParamType.OPTIONS, "Theoretical Distribution", null);
   private Parameter cdfParam = new Parameter(ParamType.BOOLEAN, "Cumulative Distribution Function", false);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {kernelParam, bandwidthParam, distributionParam, cdfParam});

   private double[] data = new double[0];
   private String name;
   private String title;

   /** Creates a kernel density panel */
   public KernelDensityPlot() {
      this("Kernel Density");
   }

   private KernelDensityPlot(String title) {
      add(panel, "North");
      this.title = title;
   }

   //////////////////////////
   /// Analyze Implementation

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      // Options, defaults and handlers are set only for two or more values; with fewer, updatePlot
      // just clears the chart.
      if (data.length > 1) {
         EmpiricalDistribution dist = new EmpiricalDistribution(data);

         Distribution[] distributions = Options.getDistributionOptions();
         // Each kernel pairs the empirical distribution with one distribution option, in the same
         // order as the distribution choices.
         KernelDensity[] options = new KernelDensity[distributions.length];

         for (int i = 0; i < distributions.length; i++)
            options[i] = new KernelDensity(dist, distributions[i]);

         kernelParam.setOptions(options);
         distributionParam.setOptions(Options.getDistributionOptions());

         distributionParam.setValue(distributionParam.getOptions()[0], false);
         // The bandwidth starts at the first kernel's default, matching the kernel selected just
         // below.
         bandwidthParam.setValue(options[0].getDefaultBandwidth(), false);

         kernelParam.setValue(kernelParam.getOptions()[0], false);

         // The defaults are set without telling the handlers, which are added only once, so every
         // analysis draws the plot once, below.
         kernelParam.addChangeHandler(listener);
         bandwidthParam.addChangeHandler(listener);
         distributionParam.addChangeHandler(listener);
         cdfParam.addChangeHandler(listener);
      }

      updatePlot();
   }

   /** Refresh the plot */
   public final void updatePlot() {
      if (data.length <= 1) {
         getChart().setView(new MathChart());
         return;
      }

      double bandwidth = ((Number)bandwidthParam.getValue()).doubleValue();
      boolean cdfToggle = (boolean)cdfParam.getValue();

      KernelDensity kernel = (KernelDensity)kernelParam.getValue();
      Distribution other = (Distribution)distributionParam.getValue();

      // Pushed into the selected kernel on every draw, so a typed bandwidth applies until a kernel
      // change resets it.
      kernel.setBandwidth(bandwidth);
      other.fit(data);

      DataSeries values = new DataSeries(name + " Kernel PDF");
      DataSeries cdfValues = new DataSeries(name + " Kernel CDF");

      DataSeries otherValues = new DataSeries(other.getName() + " PDF");
      DataSeries otherCdfValues = new DataSeries(other.getName() + " CDF");

      // The grid spans the kernel distribution's support in 1000 steps, e.g. a support of [-5, 5]
      // gives a step of 0.01; the theoretical PDF is evaluated at the same x values so the curves
      // line up.
      double min = kernel.getKernelDistribution().getSupport().getMin();
      double max = kernel.getKernelDistribution().getSupport().getMax();

      final double step = (max - min) / 1000.0;

      // Counted steps, so a zero-width support (bandwidth 0 on constant data) cannot loop forever.
      for (int k = 0; k <= 1000; k++) {
         double x = min + k * step;
         double kernelPdf = kernel.getPdf(x);
         double otherPdf = other.getPdf(x);

         if (!(Double.isNaN(kernelPdf) || Double.isInfinite(kernelPdf)))
            values.addPoint(new DataPoint(x, kernelPdf));

         if (!(Double.isNaN(otherPdf) || Double.isInfinite(otherPdf)))
            otherValues.addPoint(new DataPoint(x, otherPdf));

         // CDFs are computed only when the toggle is on; otherwise their series stay empty and
         // model 1 is not added.
         if (cdfToggle) {
            double kernelCdf = kernel.getCdf(x);
            double otherCdf = other.getCdf(x);

            if (!(Double.isNaN(kernelCdf) || Double.isInfinite(kernelCdf)))
               cdfValues.addPoint(new DataPoint(x, kernelCdf));

            if (!(Double.isNaN(otherCdf) || Double.isInfinite(otherCdf)))
               otherCdfValues.addPoint(new DataPoint(x, otherCdf));
         }
      }

      MathChart chart = new MathChart();

      SeriesItem[] items = new SeriesItem[] {
         new Series(values, new LineRenderer(),
            new Color(200, 0, 0)),
         new Series(otherValues, new LineRenderer(),
            new Color(0, 0, 200))
      };

      SeriesItem[] cdfItems = new SeriesItem[] {
         new Series(cdfValues, new LineRenderer(),
            new Color(200, 0, 0)),
         new Series(otherCdfValues, new LineRenderer(),
            new Color(0, 0, 200))
      };

      DataXmlCodec.addDataModel(chart, 0, items, null);

      if (cdfToggle)
         DataXmlCodec.addDataModel(chart, 1, cdfItems, null);

      getChart().setView(chart);

      OutputTable output = getTable();
      output.addText(name + " - Kernel Density Estimation");

      // Only the theoretical distribution is described in the output.
      Options.describe(output, other);
      output.finish();
   }

   @Override
   public final String getTitle() {
      return title;
   }
}
