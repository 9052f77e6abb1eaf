/*
 * Checks the package's statistics classes against values worked out by hand: moments, quantiles,
 * normality tests, autocorrelation and the correlogram window, histogram bins, normal and kernel
 * densities, curve fits, Nelder–Mead minimisation, GARCH estimation, error densities, differencing
 * and EWMA. Each test builds small inputs, calls the class directly and compares with a tolerance
 * sized to the arithmetic. Only the correlogram test uses Swing, and it builds its window on the
 * event thread. logLikelihood recomputes the GARCH(1,1) likelihood on its own, so the estimator's
 * reported value can be checked against it.
 */
package drarivan;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The statistical rules the analysis windows rest on, checked against values worked out by hand. */
class StatisticsRulesTest {

    /**
     * Deviations from the mean 3 are −2, −1, 0, 1, 2, with squared sum 10; most expectations below
     * follow from these.
     */
    static final double[] X = { 1, 2, 3, 4, 5 };

    @Test
    void momentsQuantilesAndJarqueBera() {
        assertEquals(3, NumberFormatter.mean(X), 1e-12);
        // 2.5 is 10 / (n − 1), the sample variance.
        assertEquals(2.5, NumberFormatter.variance(X), 1e-12);
        // Fourth powers 16 + 1 + 0 + 1 + 16 = 34, divided by n = 5.
        assertEquals(6.8, NumberFormatter.moment(X, 4), 1e-12);
        // 6.8 over the squared population variance (10 / 5 = 2)² gives 1.7, kurtosis without the
        // −3.
        assertEquals(1.7, NumberFormatter.kurtosis(X), 1e-12);
        // Mean 1.75; population m2 = 1.6875 and m3 = 2.53125, so m3 / m2^1.5 = 2/√3.
        assertEquals(2 / Math.sqrt(3), NumberFormatter.skewness(new double[] { 1, 1, 1, 4 }), 1e-12);
        // Expectations match linear interpolation at position p·(n − 1): 0.25·4 = 1 gives 2, and
        // 0.9·4 = 3.6 on the sorted data gives 4 + 0.6 = 4.6.
        assertEquals(2, NumberFormatter.quantile(X, 0.25), 1e-12);
        assertEquals(4.6, NumberFormatter.quantile(new double[] { 5, 3, 1, 4, 2 }, 0.9), 1e-12);
        // Quartiles at positions 1.75 and 5.25 are 2.75 and 6.25, so IQR = 3.5; 2·IQR·8^(−1/3) =
        // 2·3.5·0.5 = 3.5.
        assertEquals(3.5, BinWidthRule.freedmanDiaconis(new double[] { 1, 2, 3, 4, 5, 6, 7, 8 }), 1e-12);
        // n/6·(S² + (K − 3)²/4) = 5/6·(0 + 1.69/4) = 0.3520833.
        assertEquals(0.3520833333, NormalityTest.jarqueBera(X), 1e-9);
        // exp(−JB/2), the chi-square upper tail with 2 degrees of freedom.
        assertEquals(0.8385830416, NormalityTest.pValue(X), 1e-9);
        // Three of the four values are at most 2, one is below 1.5, and the quantile at 1 is the
        // largest value.
        EmpiricalDistribution e = new EmpiricalDistribution(new double[] { 3, 2, 1, 2 });
        assertEquals(0.75, e.getCdf(2), 0);
        assertEquals(0.25, e.getCdf(1.5), 0);
        assertEquals(3, e.getQuantile(1), 0);
    }

    @Test
    void acfPacfAndLjungBoxInTheCorrelogram() throws Exception {
        // Lag 1 pairs give (−2)(−1) + 0 + 0 + 1·2 = 4 over 10; lag 2 gives −1 over 10; at lag 5 no
        // pair is left, so 0.
        assertEquals(0.4, Autocorrelation.at(X, 1), 1e-12);
        assertEquals(-0.1, Autocorrelation.at(X, 2), 1e-12);
        assertEquals(0, Autocorrelation.at(X, 5), 0);
        // 3.841459 is the 5% critical value for one degree of freedom; with two the tail is
        // exp(−x/2).
        assertEquals(0.05, ChiSquareTest.pValue(1, 3.841459), 1e-7);
        assertEquals(Math.exp(-0.75), ChiSquareTest.pValue(2, 1.5), 1e-12);
        Correlogram[] c = new Correlogram[1];
        String[] table = new String[1];
        // The correlogram is a Swing component, so it is built and read on the event thread, and
        // the test waits for it.
        SwingUtilities.invokeAndWait(() -> {
            (c[0] = new Correlogram("ACF")).analyze("x", X);
            table[0] = ((JEditorPane) c[0].getTable().getViewport().getView()).getText();
        });
        List<IndexedSeries> s = AnalysisJobsTest.series(c[0]);
        // Four lags for five points; lag 4 has the single pair (−2)(2) = −4, so −0.4.
        assertEquals(4, s.get(0).getCount());
        assertEquals(-0.4, s.get(0).getY(3), 1e-12);
        assertEquals(0.4, s.get(1).getY(0), 1e-12);
        // Second partial autocorrelation (r2 − r1²)/(1 − r1²) with r1 = 0.4 and r2 = −0.1.
        assertEquals((-0.1 - 0.16) / 0.84, s.get(1).getY(1), 1e-12);
        // Q(2) = 5 * 7 * (0.4^2 / 4 + 0.1^2 / 3) = 1.516667, p = exp(-Q/2) = 0.468447
        assertTrue(table[0].contains("1.516667") && table[0].contains("0.468447"), table[0]);
    }

    @Test
    void histogramBins() {
        HistogramData h = new HistogramData(false, "h");
        // With width 1 the bins are [0, 1) and [1, 2]; the top edge 2 falls in the last bin, so
        // the counts are 2 and 3.
        h.compute(new double[] { 0, 0.4, 1, 1.9, 2 }, 1);
        assertEquals(2, h.getCount());
        assertEquals(0.5, h.getX(0), 0);
        assertEquals(2, h.getY(0), 0);
        assertEquals(3, h.getY(1), 0);
        assertEquals(1, h.getFirstX(1), 0);
        assertEquals(2, h.getLastX(1), 0);
        HistogramData r = new HistogramData(true, "r");
        r.compute(new double[] { 0, 0.4, 1, 1.9, 2 }, 1);
        // The relative version divides by the 5 values: 3/5.
        assertEquals(0.6, r.getY(1), 1e-12);
        // Identical values with width 0 still give one bin, holding the whole relative mass 1.
        r.compute(new double[] { 4, 4, 4 }, 0);
        assertEquals(1, r.getCount());
        assertEquals(1, r.getY(0), 0);
    }

    @Test
    void normalCdfAndQuantileArePairs() {
        NormalDistribution n = new NormalDistribution(1, 2);
        assertEquals(0.5, n.getCdf(1), 1e-15);
        // 1.959963985 is the standard normal 0.975 quantile, scaled by σ = 2 and shifted by μ = 1.
        assertEquals(1 + 2 * 1.959963985, n.getQuantile(0.975), 1e-8);
        assertEquals(0.975, n.getCdf(n.getQuantile(0.975)), 1e-12);
        assertEquals(1 / (2 * Math.sqrt(2 * Math.PI)), n.getPdf(1), 1e-15);
        assertEquals(Double.NEGATIVE_INFINITY, n.getQuantile(0));
        // 3.090232306 is the standard normal 0.999 quantile, so the support ends there.
        assertEquals(1 + 2 * 3.090232306, n.getSupport().getMax(), 1e-8);
        n.fit(X);
        // The fit gives the mean and the square root of the sample variance 2.5.
        assertArrayEquals(new double[] { 3, Math.sqrt(2.5) }, n.getParameters(), 1e-12);
        KernelDensity k = new KernelDensity(new EmpiricalDistribution(new double[] { 0, 2 }), new NormalDistribution(0, 1));
        k.setBandwidth(0.5);
        // With h = 0.5 and n = 2, 1/(n·h) = 1, leaving φ(0) + φ(−4) = (1 + e^(−8))/√(2π).
        assertEquals((1 + Math.exp(-8)) / Math.sqrt(2 * Math.PI), k.getPdf(0), 1e-12);
        assertEquals(0.3, k.getCdf(k.getQuantile(0.3)), 1e-9);
        // For data with no spread the expected width is the bare factor 0.9·n^(−1/5), as if the
        // spread were 1.
        assertEquals(0.9 * Math.pow(4, -0.2), BinWidthRule.silverman(new double[] { 3, 3, 3, 3 }), 1e-12);
    }

    @Test
    void olsAndTheThreeFitsOnExactData() {
        double[] x = { 0, 1, 2, 3, 4 };
        double[] y = { 1, 6, 17, 34, 57 };
        // y = 1 + 2x + 3x² exactly, so the degree 2 fit recovers 1, 2, 3; degree 0 gives the mean
        // 115/5 = 23.
        assertArrayEquals(new double[] { 1, 2, 3 }, new OlsRegression(x, y, 2).fit().getCoefficients(), 1e-9);
        assertArrayEquals(new double[] { 23 }, new OlsRegression(x, y, 0).fit().getCoefficients(), 1e-9);
        assertEquals(1 + 2 * 2.5 + 3 * 6.25, new OlsRegression(x, y, 2).fit().predict(2.5), 1e-9);
        double[] u = { 1, 2, 4, 8 };
        // The data follow y = 2 + 3/x, so x = 3 gives 3.
        assertEquals(3, new HyperbolicFit(u, new double[] { 5, 3.5, 2.75, 2.375 }).fit().predict(3), 1e-9);
        double[] ln = new double[4], pw = new double[4];
        for (int i = 0; i < 4; i++) {
            ln[i] = 1 + 2 * Math.log(u[i]);
            pw[i] = 2 * Math.pow(u[i], 1.5);
        }
        // 1 + 2·ln(e) = 3, and 2·9^1.5 = 54.
        assertEquals(3, new LogarithmicFit(u, ln).fit().predict(Math.E), 1e-9);
        assertEquals(54, new PotentialFit(u, pw).fit().predict(9), 1e-9);
    }

    @Test
    void nadarayaWatson() {
        double[] x = { 0, 1, 2, 3 };
        NadarayaWatson flat = new NadarayaWatson(new NormalDistribution(0, 1), x, new double[] { 5, 5, 5, 5 });
        // A weighted average of equal values is that value, whatever the weights.
        assertEquals(5, flat.predict(1.3), 1e-12);
        NadarayaWatson line = new NadarayaWatson(new NormalDistribution(0, 1), x, x);
        assertEquals(BinWidthRule.silverman(x), line.getBandwidth(), 0);
        // Points and values are symmetric about 1.5, so the weights balance there.
        assertEquals(1.5, line.predict(1.5), 1e-12);
        line.setBandwidth(0.01);
        // With bandwidth 0.01 nearly all weight sits on the nearest point, x = 2.
        assertEquals(2, line.predict(2.001), 1e-9);
    }

    @Test
    void nelderMeadFindsKnownMinimaAndReportsFailure() {
        // Tolerance 1e-14 and a limit of 5000 steps; the minimum of this quadratic bowl is at (1,
        // −2).
        OptimizationResult r = OptimizationResult.minimize(p -> Math.pow(p[0] - 1, 2) + 10 * Math.pow(p[1] + 2, 2), new double[] { 0, 0 }, 1e-14, 5000);
        assertTrue(r.isConverged());
        assertArrayEquals(new double[] { 1, -2 }, r.getPoint(), 1e-5);
        // Rosenbrock's valley from its usual start (−1.2, 1), hence the looser 1e-3.
        OptimizationResult rosen = OptimizationResult.minimize(p -> 100 * Math.pow(p[1] - p[0] * p[0], 2) + Math.pow(1 - p[0], 2), new double[] { -1.2, 1 }, 1e-14, 5000);
        assertArrayEquals(new double[] { 1, 1 }, rosen.getPoint(), 1e-3);
        // Points with p[0] < 0 give NaN, and the search must still reach the minimum at 2.
        OptimizationResult nan = OptimizationResult.minimize(p -> p[0] < 0 ? Double.NaN : Math.pow(p[0] - 2, 2), new double[] { 5 }, 1e-12, 5000);
        assertEquals(2, nan.getPoint()[0], 1e-5);
        // Two steps cannot converge, yet the point and value returned must agree.
        OptimizationResult cut = OptimizationResult.minimize(p -> p[0] * p[0], new double[] { 5 }, 1e-12, 2);
        assertFalse(cut.isConverged());
        assertEquals(cut.getPoint()[0] * cut.getPoint()[0], cut.getFunctionValue(), 0);
    }

    /** GARCH(1,1) log-likelihood with the variance back-cast as the mean of the squared data. */
    static double logLikelihood(double[] e, double w, double a, double b) {
        // v0 is the mean of the squared data, used for both the lagged square and the lagged
        // variance at t = 0.
        double v0 = 0, s2 = 0, ll = 0;
        for (double x : e) v0 += x * x / e.length;
        for (int t = 0; t < e.length; t++) {
            // Recursion s2_t = w + a·e²_{t−1} + b·s2_{t−1}; s2 holds the previous step's value.
            s2 = w + a * (t == 0 ? v0 : e[t - 1] * e[t - 1]) + b * (t == 0 ? v0 : s2);
            ll -= 0.5 * (Math.log(2 * Math.PI) + Math.log(s2) + e[t] * e[t] / s2);
        }
        return ll;
    }

    @Test
    void garchLikelihoodConstraintsAndShortSeries() {
        Random rnd = new Random(3);
        double[] e = new double[400];
        double s2 = 1;
        for (int t = 0; t < e.length; t++) {
            e[t] = Math.sqrt(s2) * rnd.nextGaussian();
            // Simulated with w = 0.1, a = 0.15, b = 0.75 and a fixed seed, so the run repeats
            // exactly.
            s2 = 0.1 + 0.15 * e[t] * e[t] + 0.75 * s2;
        }
        GarchEstimator g = new GarchEstimator(1, 1, e);
        g.estimate(new NormalErrorDistribution(), 1e-10, 10000);
        double[] c = g.getCoefficients();
        // Row 3, column 1 of the summary table is expected to hold the log-likelihood, and the fit
        // must do at least as well as the true parameters.
        assertEquals(logLikelihood(e, c[0], c[1], c[2]), (Double) g.getSummary().getTable()[3][1], 1e-8);
        assertTrue(logLikelihood(e, c[0], c[1], c[2]) >= logLikelihood(e, 0.1, 0.15, 0.75));
        double[] v = g.getVariances();
        // A one-step forecast uses the last residual and variance; at long horizons it tends to
        // w/(1 − a − b).
        assertEquals(c[0] + c[1] * e[399] * e[399] + c[2] * v[399], g.forecast(1)[0], 1e-12);
        assertEquals(c[0] / (1 - c[1] - c[2]), g.forecast(2000)[1999], 1e-6);

        // Variance growing 4% a step: without the stationarity rule the fit gives alpha + beta = 1.12.
        Random wr = new Random(3);
        double[] wild = new double[200];
        // Scale 1.02^t makes the variance grow by 1.02² ≈ 1.04 each step.
        for (int t = 0; t < wild.length; t++) wild[t] = Math.pow(1.02, t) * wr.nextGaussian();
        GarchEstimator h = new GarchEstimator(1, 1, wild);
        h.estimate(new NormalErrorDistribution(), 1e-10, 10000);
        double[] d = h.getCoefficients();
        assertTrue(d[0] > 0 && d[1] >= 0 && d[2] >= 0 && d[1] + d[2] < 1, java.util.Arrays.toString(d));

        GarchEstimator shortOne = new GarchEstimator(1, 1, new double[] { 0.1, -0.2, 0.3 });
        shortOne.estimate(new StudentTErrorDistribution(), 1e-10, 10000);
        assertNull(shortOne.getSummary());
        // Three points give no summary; the coefficients are a = 0.1, b = 0.8 and w = mean square
        // 0.14/3 times (1 − 0.1 − 0.8).
        assertArrayEquals(new double[] { 0.14 / 3 * 0.1, 0.1, 0.8 }, shortOne.getCoefficients(), 1e-12);
    }

    @Test
    void errorDistributions() {
        double normal = new NormalErrorDistribution().logDensity(0.3, 2, Double.NaN);
        // Shape 2 makes the generalized error density normal, and 1e7 degrees of freedom bring the
        // t close to it; at 2 the t variance ν/(ν − 2) is no longer finite, and NaN is expected.
        assertEquals(normal, new GeneralizedErrorDistribution().logDensity(0.3, 2, 2), 1e-12);
        assertEquals(normal, new StudentTErrorDistribution().logDensity(0.3, 2, 1e7), 1e-6);
        assertTrue(Double.isNaN(new StudentTErrorDistribution().logDensity(0.3, 2, 2)));
    }

    @Test
    void differencingAndFractionalDifferencing() {
        double[] sq = { 1, 4, 9, 16, 25 };
        // Differences of squares are odd numbers, then a constant 2; at lag 3, 16 − 1 and 25 − 4;
        // a lag longer than the series leaves nothing.
        assertArrayEquals(new double[] { 3, 5, 7, 9 }, SeriesOps.difference(sq, 1), 0);
        assertArrayEquals(new double[] { 2, 2, 2 }, SeriesOps.difference(sq, 2), 0);
        assertArrayEquals(new double[] { 15, 21 }, SeriesOps.seasonalDifference(sq, 3), 0);
        assertEquals(0, SeriesOps.seasonalDifference(sq, 9).length);
        // At d = 1 the first value stays and the rest become plain differences; the d = 0.5
        // weights are 1, −0.5, −0.125, −0.0625 from w_k = w_{k−1}·(k − 1 − d)/k; d = 0 changes
        // nothing.
        assertArrayEquals(new double[] { 1, 3, 5, 7, 9 }, SeriesOps.fractionalDifference(sq, 1), 1e-12);
        assertArrayEquals(new double[] { 1, -0.5, -0.125, -0.0625 }, SeriesOps.fractionalDifference(new double[] { 1, 0, 0, 0 }, 0.5), 1e-12);
        assertArrayEquals(sq, SeriesOps.fractionalDifference(sq, 0), 0);
        assertEquals(Math.log(4), SeriesOps.logTransform(new double[] { -2 }, 2)[0], 1e-12);
    }

    @Test
    void ewmaRecursionAndEstimate() {
        EwmaModel m = new EwmaModel(0.5, new double[] { 1, 2, 3, 4 });
        // The recursion is s_t = λ·y_{t−1} + (1 − λ)·s_{t−1} with s_0 = y_0: 1, 1, 1.5, 2.25;
        // residuals are y − s.
        assertArrayEquals(new double[] { 1, 1, 1.5, 2.25 }, m.getEwma(), 1e-12);
        assertArrayEquals(new double[] { 0, 1, 1.5, 1.75 }, m.getResiduals(), 1e-12);
        m.initialize(0.5, 2);
        // Starting level 2 makes s_0 = 0.5·2 + 0.5·1 = 1.5; then 1.25, 1.625, 2.3125.
        assertArrayEquals(new double[] { 1.5, 1.25, 1.625, 2.3125 }, m.getEwma(), 1e-12);
        EwmaModel trend = new EwmaModel(0.3, new double[] { 1, 2, 3, 4, 5, 6, 7, 8 });
        trend.estimate();
        // On a straight line the best weight is 1, so each estimate is the previous value.
        assertEquals(1, trend.getParameters()[0], 1e-3);
        assertTrue(trend.getEstimationOptions().isConverged());
        // With weight 1 the seven one-step errors are each 1, so the squared sum in the table is
        // 7.
        assertEquals(7, (Double) trend.getEstimationSummary().getTable()[3][1], 1e-3);
    }
}
