/*
 * Fits a hyperbolic function to the series points between the two indexes and records the fit's
 * results, with 2 as the last argument, before returning the function.
 */
package drarivan;

public class HyperbolicRegression extends RegressionModel {
	
	

	public HyperbolicRegression()
	{
		super("HyperbolicRegression", "Hyperbolic Regression");
	}

	@Override
	protected final RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex) {
		XYArrays xy = XYExtractor.extract(series, startIndex, endIndex);
		HyperbolicFit fit = new HyperbolicFit(xy.getXValues(), xy.getYValues());
		RegressionFunction function = fit.fit();

		storeResults(xy.getXValues(), xy.getYValues(), function, 2);

		return function;
	}

}
