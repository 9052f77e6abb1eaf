/*
 * Shows a histogram of one series and a table of summary statistics, including moments and the
 * Jarque-Bera normality test. analyze resets the bin width to the Freedman-Diaconis value for the
 * new data and then draws. HistogramPlotListener redraws whenever the bin width or the
 * relative-frequency switch changes. updatePlot reads both parameters on each call, so a width
 * typed by the user is kept until the next analysis.
 */
package drarivan;

/** A histogram chart */
public final class HistogramPlot extends BasePanel implements Analyzer {

   private HistogramPlotListener listener = new HistogramPlotListener(this);

   private Parameter binWidthParam = new Parameter(ParamType.DOUBLE, "Bin width [Default: Freedman-Diaconis]", 1d);
   private Parameter relativeFrequencyParam = new Parameter(ParamType.BOOLEAN, "Relative Frequency", true);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {binWidthParam, relativeFrequencyParam});

   private double[] data = new double[0];
   private String name;

   /** Creates a histogram chart panel */
   public HistogramPlot() {
      super();
      add(panel, "North");
   }

   @Override
   public final void analyze(String name, double[] data) {
      this.data = data;
      this.name = name;

      // The Freedman-Diaconis width is 2 times the interquartile range over the cube root of n;
      // e.g. an IQR of 10 with 1000 values gives 2. It is set with false, so no handler redraws
      // before the call at the end.
      binWidthParam.setValue(BinWidthRule
         .freedmanDiaconis(data), false);

      binWidthParam.addChangeHandler(listener);
      // The reset tells no handler and a handler is added only once, so every analysis draws the
      // plot once, below.
      relativeFrequencyParam.addChangeHandler(listener);
      updatePlot();
   }

   /** Refresh the chart */
   public final void updatePlot() {
      // Insufficient data
      if (data.length <= 1) {
         // Zero or one value clears the chart and returns before any statistics are written.
         getChart().setView(new MathChart());
         return;
      }

      final double binWidth = ((Number)binWidthParam.getValue()).doubleValue();
      final boolean relative = (boolean)relativeFrequencyParam.getValue();

      MathChart chart = new MathChart();

      // The relative flag is fixed into HistogramData at construction, so toggling it needs a full
      // redraw, which the listener provides.
      HistogramData hist = new HistogramData(relative, name + " Histogram");
      hist.compute(data, binWidth);

      SeriesItem[] items = new SeriesItem[] {
         new IntervalSeries(hist,
            new Histogram(),
            null)
      };

      DataXmlCodec.addDataModel(chart, 0, items, null);
      getChart().setView(chart);

      // Only display output if data is present
      if (data.length == 0)
         return;

      OutputTable output = getTable();
      output.addText(name + " - PDF");
      // Four columns pair two statistics per row; the blank row separates the moments from the
      // normality figures, and the p-value label is indented with HTML non-breaking spaces to sit
      // under Jarque-Bera.
      Object[][] rows = new Object[][] {
         { "Statistic", "Value", "Statistic", "Value" },
         { "Observations", data.length, "Second Moment", NumberFormatter.moment(data, 2) },
         { "Mean", NumberFormatter.mean(data), "Third Moment", NumberFormatter.moment(data, 3) },
         { "Median", NumberFormatter.quantile(data, 0.5d), "Fourth Moment", NumberFormatter.moment(data, 4) },
         { "Minimum", NumberFormatter.min(data), "Variance", NumberFormatter.variance(data) },
         { "Maximum", NumberFormatter.max(data), "Standard Deviation", NumberFormatter.standardDeviation(data) },
         { "", "", "", ""},
         { "Skewness", NumberFormatter.skewness(data), "Jarque-Bera Test", NormalityTest.jarqueBera(data) },
         { "Kurtosis", NumberFormatter.kurtosis(data), "&nbsp;&nbsp; p-value", NormalityTest.pValue(data) }
      };

      output.addTable(rows, true);
      output.finish();
   }

   @Override
   public final String getTitle() {
      return "PDF";
   }
}
