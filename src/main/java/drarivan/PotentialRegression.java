/*
 * Fits a potential (power) function to the series points between the two indexes, records the
 * results with 2 as the last argument and returns the function.
 */
package drarivan;

public class PotentialRegression extends RegressionModel {
	
	

	public PotentialRegression()
	{
		super("PotentialRegression", "Potential Regression");
	}

	@Override
	protected final RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex) {
		XYArrays xy = XYExtractor.extract(series, startIndex, endIndex);
		PotentialFit fit = new PotentialFit(xy.getXValues(), xy.getYValues());
		RegressionFunction function = fit.fit();

		storeResults(xy.getXValues(), xy.getYValues(), function, 2);

		return function;
	}

}
