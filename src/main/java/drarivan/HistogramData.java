package drarivan;

/**
 * The bins of a histogram: x is the bin centre, y the count or relative frequency.
 */
public class HistogramData extends DataSeries implements RangeSeries {

	private boolean relative;
	private double start;
	private double width = 1d;

	/** Creates an empty histogram; relative gives count/n instead of counts. */
	public HistogramData(boolean relative, String name) {
		super(name);
		this.relative = relative;
	}

	/** Sorts the data into bins of the given width, starting at the minimum. */
	public void compute(double[] x, double binWidth) {
		clear();
		if (x.length == 0)
			return;
		double min = NumberFormatter.min(x);
		double max = NumberFormatter.max(x);
		int k = 1;
		start = min;
		if (binWidth > 0 && max > min) {
			width = binWidth;
			k = Math.max(1, (int)Math.ceil((max - min) / binWidth));
		} else
			width = binWidth > 0 ? binWidth : 1d;
		int[] counts = new int[k];
		for (double v : x)
			counts[Math.max(0, Math.min(k - 1, (int)Math.floor((v - min) / width)))]++;
		for (int i = 0; i < k; i++)
			addPoint(new DataPoint(start + (i + 0.5) * width, relative ? (double)counts[i] / x.length : counts[i]));
	}

	/** Returns the left edge of bin i. */
	@Override
	public double getFirstX(int i) {
		return start + i * width;
	}

	/** Returns the right edge of bin i. */
	@Override
	public double getLastX(int i) {
		return start + (i + 1) * width;
	}
}
