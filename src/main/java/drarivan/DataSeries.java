package drarivan;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A named list of (x, y) points, always kept in ascending x order.
 */
public class DataSeries implements IndexedSeries {

	private final String name;
	private final DataKey key;
	private double[] xs = new double[16];
	private double[] ys = new double[16];
	private int count = 0;

	/**
	 * Creates an empty series.
	 */
	public DataSeries(String name) {
		this.name = name;
		this.key = new DataKey(name, "");
	}

	/**
	 * Creates a series of the pairs (x[i], y[i]), sorted stably by x.
	 */
	public DataSeries(String name, double[] x, double[] y) {
		this(name);
		Integer[] order = new Integer[x.length];

		for (int i = 0; i < order.length; i++)
			order[i] = i;
		Arrays.sort(order, Comparator.comparingDouble(i -> x[i]));

		xs = new double[Math.max(16, order.length)];
		ys = new double[xs.length];
		for (int i = 0; i < order.length; i++) {
			xs[i] = x[order[i]];
			ys[i] = y[order[i]];
		}
		count = order.length;
	}

	/**
	 * Inserts the point where it keeps x ascending, after any points with the same x.
	 */
	public void addPoint(DataPoint p) {
		int lo = 0, hi = count;

		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (Double.compare(xs[mid], p.x) <= 0)
				lo = mid + 1;
			else
				hi = mid;
		}
		if (count == xs.length) {
			xs = Arrays.copyOf(xs, count * 2);
			ys = Arrays.copyOf(ys, count * 2);
		}
		System.arraycopy(xs, lo, xs, lo + 1, count - lo);
		System.arraycopy(ys, lo, ys, lo + 1, count - lo);
		xs[lo] = p.x;
		ys[lo] = p.y;
		count++;
	}

	/**
	 * Removes all points.
	 */
	public void clear() {
		count = 0;
	}

	@Override
	public double getX(int i) {
		return xs[i];
	}

	@Override
	public double getY(int i) {
		return ys[i];
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Returns the key (name, "").
	 */
	@Override
	public DataKey getKey() {
		return key;
	}
}
