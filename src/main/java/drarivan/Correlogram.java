/*
 * Draws an ACF and a PACF chart for one series and tabulates, for each lag, the ACF, PACF,
 * Ljung-Box Q statistic and its chi-square p-value. analyze stores the series, log-transformed
 * when the flag is set, and calls updatePlot. CorrelogramListener calls updatePlot again whenever
 * the lag count changes. updatePlot reads the lag count on every call and clamps it to the data
 * length. It then builds a new chart and writes the output table, so its result depends only on
 * the stored data and the current parameter value.
 */
package drarivan;

/** The Correlogram plot panel */
public final class Correlogram extends BasePanel implements Analyzer {

   /**
    * Declared before lagsParam because field initializers run in order and the parameter takes
    * this listener in its constructor; declared later it would still be null there.
    */
   private CorrelogramListener listener = new CorrelogramListener(this);

   /**
    * Default of 36 lags; updatePlot reads the value as a Number and truncates it to int.
    */
   private Parameter lagsParam = new Parameter(listener, ParamType.INTEGER, "Lags for autocorrelation", 36L);
   private ParameterPanel panel = new ParameterPanel(false, new Parameter[] {lagsParam});

   private double[] data = new double[0];

   /**
    * Set only in the constructor; when true, analyze stores SeriesOps.logTransform(data, 2d)
    * instead of the raw series.
    */
   private boolean logData = false;
   private String name;
   private String dataName;

   /** Creates a Correlogram without applying a log transform */
   public Correlogram() {
      // Default title is "Correlogram" with no transform; getTitle returns the name given here.
      this("Correlogram");
   }

   /**
    * Creates a correlogram
    *
    * @param name The name of the correlogram
    */
   public Correlogram(String name) {
      this(name, false);
   }

   /**
    * Creates a correlogram
    *
    * @param name The name of the correlogram
    * @param logData Take a log of the data prior to computing the correlogram
    */
   public Correlogram(String name, boolean logData) {
      add(panel, "North");

      this.logData = logData;
      this.name = name;
   }

   //////////////////////////////
   /// Analysis Implementation

   @Override
   public final void analyze(String dataName, double[] data) {
      // The transform is applied once here, so later lag changes redraw from the stored, already
      // transformed series without transforming again.
      if (logData)
         this.data = SeriesOps.logTransform(data, 2d);
      else
         this.data = data;

      this.dataName = dataName;

      updatePlot();
   }

   /** Update the plot to reflect updated parameters */
   public final void updatePlot() {
      // Read on each draw, so a change made through the listener takes effect immediately.
      int lags = ((Number)lagsParam.getValue()).intValue();

      // Check original lag
      int n = data.length;

      // Fewer than two observations give no lags, and a request of n or more lags is cut to n - 1;
      // e.g. 10 observations with the default 36 lags give 9 lags. An empty series is caught by
      // this first test and stays at 0.
      if (n < 2)
         lags = 0;

      if (n <= lags && n != 0)
         lags = data.length - 1;

      MathChart chart = new MathChart();

      // Approximate 95% significance band for autocorrelations, plus or minus 1.96 over the square
      // root of n; for 100 observations it is 0.196.
      final double bound = 1.96d / Math.sqrt(data.length);

      // All per-lag arrays are indexed by lag - 1, so index 0 holds lag 1.
      double[] lagXs = new double[lags];
      double[] ys = new double[lags];
      double[] pacf = new double[lags];
      double[] q = new double[lags];
      double[] p = new double[lags];

      for (int lag = 1; lag <= lags; lag++) {

         // Calculate ACF
         int sI = lag - 1;
         lagXs[sI] = lag;
         ys[sI] = Autocorrelation.at(data, lag);

         // Calculate PACF
         double pacfC;

         if (lag == 0) {
            pacfC = Autocorrelation.at(data, 0);
         } else {
            double[][] correlation;

            // Builds the symmetric Toeplitz matrix of autocorrelations: each row gets 1 on the
            // diagonal, and entry [i][i+j+1] takes acf[j] and is mirrored to [i+j+1][i], so every
            // entry depends only on the distance between its indices.
            if (lag != 0) {
               correlation = new double[lag][lag];
               double[] acf = Autocorrelation.series(data, 1, lag);

               int start = 0;
               for (int i = 0; i < lag; i++) {

                  for (int j = 0; j < lag; j++) {
                     int val = start + j + 1;

                     if (j == start)
                        correlation[i][j] = 1;

                     if (val < lag) {
                        correlation[i][val] = acf[val - start - 1];
                        correlation[val][i] = correlation[i][val];
                     }
                  }
                  start++;
               }
            } else
               correlation = new double[][] { {1d}};

            double[] autoC = Autocorrelation.series(data, 1, lag);

            // Cramer's rule: B is A with its last column replaced by the autocorrelations for lags
            // 1 to lag, so detB / detA is the last Yule-Walker coefficient, the PACF at this lag.
            // For lag 2 with r1 and r2 this gives (r2 - r1^2) / (1 - r1^2). A is copied so that
            // changing B's column leaves A's determinant intact.
            CovarianceMatrix A = new CovarianceMatrix(correlation),
               B = A.copy();
            B.setColumn(lag - 1, autoC);

            double detA = A.determinant();
            double detB = B.determinant();

            pacfC = detB / detA;
         }

         pacf[sI] = pacfC;

         // Calculate Q-Stat
         double T = data.length;

         // Ljung-Box Q = T(T + 2) times the sum over i = 1..lag of r_i^2 / (T - i); the sum is
         // recomputed from scratch for each lag.
         double sum = 0d;

         for (int i = 1; i <= lag; i++)
            sum += Math.pow(Autocorrelation.at(data, i), 2) / (T - i);

         q[sI] = T * (T + 2) * sum;

         // Calculate p-value
         p[sI] = ChiSquareTest.pValue(lag, q[sI]);
      }

      DataSeries acfSeries = new DataSeries(dataName + " ACF ", lagXs, ys);
      DataSeries pacfSeries = new DataSeries(dataName + " PACF", lagXs, pacf);

      SeriesItem[] acfItems = new SeriesItem[] {
         new Series(acfSeries, new Histogram(), null)
      };

      SeriesItem[] pacfItems = new SeriesItem[] {
         new Series(pacfSeries, new Histogram(), null)
      };

      // Range lines at 0 and at plus and minus the band; the same array goes to both models, so
      // both charts show the band.
      Axis[] domains = new Axis[] {new AxisBound(0, AxisKind.RANGE), new AxisBound(bound, AxisKind.RANGE), new AxisBound(-bound, AxisKind.RANGE)};

      DataXmlCodec.addDataModel(chart, 0, acfItems, domains);
      DataXmlCodec.addDataModel(chart, 1, pacfItems, domains);
      getChart().setView(chart);

      OutputTable output = getTable();

      output.addText("Correlogram");

      // One header row plus one row per lag; with 0 lags only the header is written.
      Object[][] dataRows = new Object[lags + 1][5];
      int index = 0;
      dataRows[index++] = new Object[] {
         "Lag",
         "ACF",
         "PACF",
         "Q-Statistic",
         "p-Value"
      };

      for (int i = 0; i < dataRows.length - 1; i++)
         dataRows[index++] = new Object[] {
            (int)lagXs[i] + "",
            ys[i],
            pacf[i],
            q[i],
            p[i]
         };

      output.addTable(dataRows, true, true);
      output.finish();
   }

   @Override
   public final String getTitle() {
      return name;
   }
}
