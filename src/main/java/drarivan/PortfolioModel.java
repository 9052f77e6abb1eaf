package drarivan;

import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;

/**
 * Markowitz portfolios. The target t is a risk tolerance: the optimal weights minimise
 * w'Sw/2 - t m'w with weights summing to 1 (and no weight below 0 without short selling).
 * t = 0 is the minimum-variance portfolio; return and volatility grow with t.
 */
public final class PortfolioModel {

    private final double[][] sigma;
    private final double[] means;
    private final boolean shortSelling;
    private double a, b, c, d;
    private double[] inverseOnes, inverseMeans;
    private double maxTarget = -1;

    /**
     * Builds the covariance D R D from the correlations R and the volatilities D. With short
     * selling a singular covariance throws.
     */
    public PortfolioModel(double[][] correlations, double[] volatilities, double[] means, boolean shortSelling) {
        int n = means.length;
        this.sigma = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                this.sigma[i][j] = volatilities[i] * correlations[i][j] * volatilities[j];
            }
        }
        this.means = means.clone();
        this.shortSelling = shortSelling;
        if (shortSelling) {
            DecompositionSolver solver = new LUDecomposition(MatrixUtils.createRealMatrix(sigma)).getSolver();
            double[] ones = new double[n];
            java.util.Arrays.fill(ones, 1.0);
            this.inverseOnes = solver.solve(MatrixUtils.createRealVector(ones)).toArray();
            this.inverseMeans = solver.solve(MatrixUtils.createRealVector(this.means)).toArray();
            this.a = sum(inverseOnes);
            this.b = dot(inverseMeans, ones);
            this.c = dot(inverseMeans, this.means);
            this.d = a * c - b * b;
        }
    }

    /** Returns the optimal weights for the target t. */
    public double[] optimalWeights(double t) {
        if (!shortSelling) {
            return activeSet(t);
        }
        double gamma = (1 - t * b) / a;
        double[] w = new double[means.length];
        for (int i = 0; i < w.length; i++) {
            w[i] = t * inverseMeans[i] + gamma * inverseOnes[i];
        }
        return w;
    }

    /** Returns the weights of the minimum-variance portfolio. */
    public double[] minimumVarianceWeights() {
        return optimalWeights(0);
    }

    /** Returns the target of the portfolio with the highest Sharpe ratio for the risk-free rate. */
    public double tangencyTarget(double riskFreeRate) {
        if (shortSelling) {
            return 1 / (b - a * riskFreeRate);
        }
        // Golden-section search of the Sharpe ratio over [0, T].
        final double g = (Math.sqrt(5) - 1) / 2;
        double lo = 0, hi = maxTarget();
        double x1 = hi - g * (hi - lo), x2 = lo + g * (hi - lo);
        double f1 = sharpe(x1, riskFreeRate), f2 = sharpe(x2, riskFreeRate);
        for (int i = 0; i < 100 && hi - lo > 1e-10 * Math.max(1, hi); i++) {
            if (f1 < f2) {
                lo = x1; x1 = x2; f1 = f2;
                x2 = lo + g * (hi - lo); f2 = sharpe(x2, riskFreeRate);
            } else {
                hi = x2; x2 = x1; f2 = f1;
                x1 = hi - g * (hi - lo); f1 = sharpe(x1, riskFreeRate);
            }
        }
        return (lo + hi) / 2;
    }

    /** Returns the target whose portfolio return is r. */
    public double targetFromReturn(double r) {
        if (shortSelling) {
            return (a * r - b) / d;
        }
        return bisect(r, true);
    }

    /** Returns the target (not below 0) whose portfolio volatility is s. */
    public double targetFromVolatility(double s) {
        if (shortSelling) {
            return Math.sqrt(Math.max(0, a * s * s - 1) / d);
        }
        return bisect(s, false);
    }

    /** Returns m'w. */
    public double portfolioReturn(double[] w) {
        return dot(means, w);
    }

    /** Returns the square root of w'Sw. */
    public double portfolioVolatility(double[] w) {
        return Math.sqrt(dot(w, times(sigma, w)));
    }

    private double sharpe(double t, double riskFreeRate) {
        double[] w = optimalWeights(t);
        return (portfolioReturn(w) - riskFreeRate) / portfolioVolatility(w);
    }

    /** Bisection on [0, T] for a return or a volatility, both nondecreasing in t; clamped. */
    private double bisect(double value, boolean byReturn) {
        double lo = 0, hi = maxTarget();
        for (int i = 0; i < 200 && hi - lo > 1e-12 * Math.max(1, hi); i++) {
            double mid = (lo + hi) / 2;
            double[] w = optimalWeights(mid);
            double v = byReturn ? portfolioReturn(w) : portfolioVolatility(w);
            if (v < value) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (lo + hi) / 2;
    }

    /** The target from which on all weight lies on the asset of the highest mean (computed once). */
    private double maxTarget() {
        if (maxTarget < 0) {
            int k = 0;
            for (int i = 1; i < means.length; i++) {
                if (means[i] > means[k]) {
                    k = i;
                }
            }
            double t = 1;
            for (int i = 0; i < 60 && activeSet(t)[k] < 1 - 1e-9; i++) {
                t *= 2;
            }
            maxTarget = t;
        }
        return maxTarget;
    }

    /** Primal active-set method for the problem without short selling. */
    private double[] activeSet(double t) {
        int n = means.length;
        boolean[] free = new boolean[n];
        int k = 0;
        for (int i = 1; i < n; i++) {
            if (0.5 * sigma[i][i] - t * means[i] < 0.5 * sigma[k][k] - t * means[k]) {
                k = i;
            }
        }
        free[k] = true;
        double[] w = new double[n];
        w[k] = 1;
        for (int iter = 0; iter < 50 * n; iter++) {
            double[] target = solveOnFree(free, t);
            int blocking = -1;
            double alpha = 1;
            for (int i = 0; i < n; i++) {
                if (free[i] && target[i] < 0) {
                    double step = w[i] / (w[i] - target[i]);
                    if (step < alpha) {
                        alpha = step;
                        blocking = i;
                    }
                }
            }
            if (blocking < 0) {
                w = target;
                double[] g = times(sigma, w);
                for (int i = 0; i < n; i++) {
                    g[i] -= t * means[i];
                }
                double gamma = 0;
                for (int i = 0; i < n; i++) {
                    if (free[i]) {
                        gamma = g[i];
                        break;
                    }
                }
                int enter = -1;
                double min = -1e-12;
                for (int i = 0; i < n; i++) {
                    if (!free[i] && g[i] - gamma < min) {
                        min = g[i] - gamma;
                        enter = i;
                    }
                }
                if (enter < 0) {
                    return w;
                }
                free[enter] = true;
            } else {
                for (int i = 0; i < n; i++) {
                    w[i] += alpha * (target[i] - w[i]);
                }
                w[blocking] = 0;
                free[blocking] = false;
            }
        }
        return w;
    }

    /** Solves the equality-constrained problem on the free assets; the others stay at 0. */
    private double[] solveOnFree(boolean[] free, double t) {
        int n = means.length;
        int[] idx = new int[n];
        int m = 0;
        for (int i = 0; i < n; i++) {
            if (free[i]) {
                idx[m++] = i;
            }
        }
        double[][] s = new double[m][m];
        double[] mu = new double[m];
        double[] ones = new double[m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                s[i][j] = sigma[idx[i]][idx[j]];
            }
            mu[i] = means[idx[i]];
            ones[i] = 1;
        }
        DecompositionSolver solver = new LUDecomposition(MatrixUtils.createRealMatrix(s)).getSolver();
        double[] io = solver.solve(MatrixUtils.createRealVector(ones)).toArray();
        double[] im = solver.solve(MatrixUtils.createRealVector(mu)).toArray();
        double gamma = (1 - t * sum(im)) / sum(io);
        double[] w = new double[n];
        for (int i = 0; i < m; i++) {
            w[idx[i]] = t * im[i] + gamma * io[i];
        }
        return w;
    }

    private static double[] times(double[][] m, double[] v) {
        double[] r = new double[v.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = dot(m[i], v);
        }
        return r;
    }

    private static double dot(double[] x, double[] y) {
        double s = 0;
        for (int i = 0; i < x.length; i++) {
            s += x[i] * y[i];
        }
        return s;
    }

    private static double sum(double[] x) {
        double s = 0;
        for (double v : x) {
            s += v;
        }
        return s;
    }
}
