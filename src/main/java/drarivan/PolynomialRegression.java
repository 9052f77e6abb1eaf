/*
 * Least-squares polynomial fit whose degree comes from the "Order" property, which the constructor
 * sets to 3. The same order is passed to storeResults.
 */
package drarivan;

public class PolynomialRegression extends RegressionModel {
	
	

	public PolynomialRegression()
	{
		super("PolynomialRegression", "Polynomial Regression");

		setProperty("Order", new Parameter(ParamType.INTEGER, "Order", Long.valueOf(3L)));
	}

	@Override
	protected final RegressionFunction fitModel(IndexedSeries series, int startIndex, int endIndex) {
		XYArrays xy = XYExtractor.extract(series, startIndex, endIndex);
		OlsRegression regression = new OlsRegression(xy.getXValues(), xy.getYValues(), (int)getOrder());
		PolynomialFunction function = regression.fit();

		storeResults(xy.getXValues(), xy.getYValues(), function, (int)getOrder());

		return function;
	}

	/**
	 * The constructor stores the order as a Long, and it is narrowed to int where it is used.
	 */
	private long getOrder() {
		return ((Long)getPropertyOrDefault("Order", Integer.valueOf(3))).longValue();
	}
}
