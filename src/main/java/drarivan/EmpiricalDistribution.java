package drarivan;

import java.util.Arrays;

/**
 * The empirical distribution of a sample.
 */
public final class EmpiricalDistribution {

	private double[] sorted;

	/** Keeps a sorted copy of the data. */
	public EmpiricalDistribution(double[] data) {
		sorted = data.clone();
		Arrays.sort(sorted);
	}

	/** Returns "Empirical". */
	public String getName() {
		return "Empirical";
	}

	/** Returns the sample size. */
	public int size() {
		return sorted.length;
	}

	/** Returns the i-th order statistic, ascending from 0. */
	public double getValue(int i) {
		return sorted[i];
	}

	/** Returns the right-continuous ECDF, the share of values at or below x. */
	public double getCdf(double x) {
		int lo = 0;
		int hi = sorted.length;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (sorted[mid] <= x)
				lo = mid + 1;
			else
				hi = mid;
		}
		return (double)lo / sorted.length;
	}

	/** Returns the p-quantile with linear interpolation (type 7). */
	public double getQuantile(double p) {
		return NumberFormatter.sortedQuantile(sorted, p);
	}
}
