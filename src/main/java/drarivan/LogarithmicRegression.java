/*
 * Fits a logarithmic function to the series points between the two indexes, records the results
 * with 2 as the last argument and returns the function.
 */
package drarivan;

public class LogarithmicRegression extends RegressionModel {
	
	

	public LogarithmicRegression()
	{
		super("LogarithmicRegression", "Logarithmic Regression");
	}

	@Override
	protected final RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex) {
		XYArrays xy = XYExtractor.extract(series, startIndex, endIndex);
		LogarithmicFit fit = new LogarithmicFit(xy.getXValues(), xy.getYValues());
		RegressionFunction function = fit.fit();

		storeResults(xy.getXValues(), xy.getYValues(), function, 2);

		return function;
	}
}
