package drarivan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.ToDoubleFunction;

/**
 * The outcome of a minimisation, and the Nelder-Mead simplex method that produces it.
 */
public final class OptimizationResult {

	private double[] point;
	private double functionValue;
	private int evaluationCount;
	private boolean converged;
	private double tolerance;
	private int maxIterations;

	/** Creates a result. */
	public OptimizationResult(double[] point, double functionValue, int evaluationCount, boolean converged, double tolerance, int maxIterations) {
		this.point = point;
		this.functionValue = functionValue;
		this.evaluationCount = evaluationCount;
		this.converged = converged;
		this.tolerance = tolerance;
		this.maxIterations = maxIterations;
	}

	/** Returns the best point found. */
	public double[] getPoint() {
		return point;
	}

	/** Returns the function value at the best point. */
	public double getFunctionValue() {
		return functionValue;
	}

	/** Returns the number of function evaluations. */
	public int getEvaluationCount() {
		return evaluationCount;
	}

	/** Returns whether the convergence criterion was met. */
	public boolean isConverged() {
		return converged;
	}

	/** Returns the convergence tolerance. */
	public double getTolerance() {
		return tolerance;
	}

	/** Returns the iteration limit. */
	public int getMaxIterations() {
		return maxIterations;
	}

	/**
	 * Minimises f with the Nelder-Mead simplex method from the given start. NaN counts as +Infinity.
	 * It stops when 2|f_worst - f_best| <= tolerance (|f_worst| + |f_best|) + 1e-300 with f_worst
	 * finite, or after maxIterations iterations, returning the best vertex.
	 */
	public static OptimizationResult minimize(ToDoubleFunction<double[]> f, double[] start, double tolerance, int maxIterations) {
		int n = start.length;
		int[] count = { 0 };
		ToDoubleFunction<double[]> g = x -> {
			count[0]++;
			double v = f.applyAsDouble(x);
			return Double.isNaN(v) ? Double.POSITIVE_INFINITY : v;
		};
		double[][] x = new double[n + 1][];
		double[] fx = new double[n + 1];
		x[0] = start.clone();
		for (int i = 1; i <= n; i++) {
			x[i] = start.clone();
			x[i][i - 1] = start[i - 1] != 0d ? 1.05 * start[i - 1] : 0.00025;
		}
		for (int i = 0; i <= n; i++)
			fx[i] = g.applyAsDouble(x[i]);
		Integer[] order = new Integer[n + 1];
		boolean converged = false;
		for (int iteration = 0; ; iteration++) {
			for (int i = 0; i <= n; i++)
				order[i] = i;
			double[] fv = fx;
			Arrays.sort(order, Comparator.comparingDouble(i -> fv[i]));
			double[][] xs = new double[n + 1][];
			double[] fs = new double[n + 1];
			for (int i = 0; i <= n; i++) {
				xs[i] = x[order[i]];
				fs[i] = fx[order[i]];
			}
			x = xs;
			fx = fs;
			double best = fx[0];
			double worst = fx[n];
			if (!Double.isInfinite(worst) && 2d * Math.abs(worst - best) <= tolerance * (Math.abs(worst) + Math.abs(best)) + 1e-300) {
				converged = true;
				break;
			}
			if (iteration >= maxIterations)
				break;
			double[] c = new double[n];
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++)
					c[j] += x[i][j] / n;
			double[] xr = step(c, x[n], -1d);
			double fr = g.applyAsDouble(xr);
			if (fr < best) {
				double[] xe = step(c, x[n], -2d);
				double fe = g.applyAsDouble(xe);
				if (fe < fr) {
					x[n] = xe;
					fx[n] = fe;
				} else {
					x[n] = xr;
					fx[n] = fr;
				}
			} else if (fr < fx[n - 1]) {
				x[n] = xr;
				fx[n] = fr;
			} else {
				boolean outside = fr < worst;
				double[] xc = step(c, x[n], outside ? -0.5 : 0.5);
				double fc = g.applyAsDouble(xc);
				if (outside ? fc <= fr : fc < worst) {
					x[n] = xc;
					fx[n] = fc;
				} else {
					for (int i = 1; i <= n; i++) {
						for (int j = 0; j < n; j++)
							x[i][j] = x[0][j] + 0.5 * (x[i][j] - x[0][j]);
						fx[i] = g.applyAsDouble(x[i]);
					}
				}
			}
		}
		return new OptimizationResult(x[0].clone(), fx[0], count[0], converged, tolerance, maxIterations);
	}

	/** Returns c + t (w - c): t = -1 reflects, -2 expands, -0.5 and 0.5 contract. */
	private static double[] step(double[] c, double[] w, double t) {
		double[] y = new double[c.length];
		for (int j = 0; j < c.length; j++)
			y[j] = c[j] + t * (w[j] - c[j]);
		return y;
	}
}
