/*
 * Nadaraya-Watson regression with a standard normal kernel, whose estimated bandwidth is scaled by
 * the "BAF" property, which defaults to 1.
 */
package drarivan;

public class KernelRegression extends RegressionModel
{
	

	public KernelRegression()
	{
		super("KernelRegression", "Normal Kernel Regression");

		setProperty("BAF", new Parameter(ParamType.DOUBLE, "Bandwidth Adjustment Factor", Double.valueOf(1.0D)));
	}

	@Override
	protected final RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex)
	{
		XYArrays xy = XYExtractor.extract(series, startIndex, endIndex);
		NormalDistribution kernel = new NormalDistribution(0.0D, 1.0D);
		NadarayaWatson regression = new NadarayaWatson(kernel, xy.getXValues(), xy.getYValues());
		double bandwidth = regression.getBandwidth();

		// Example: an estimated bandwidth of 0.8 with BAF 1.5 becomes 1.2. The property value must
		// be a Double.
		regression.setBandwidth(bandwidth * ((Double)getPropertyOrDefault("BAF", Double.valueOf(1.0D))).doubleValue());
		storeResults(xy.getXValues(), xy.getYValues(), regression, 1);

		return regression;
	}
}
