/*
 * Builds display tables for estimation results. Coefficient tables have z or t headings and N/A in
 * the error columns, the summary table holds information criteria computed in the constructor, and
 * fitStatistics is a static table built from residuals. The table methods rely on the arrays set
 * by the full constructor, where names must be at least as long as coefs.
 */
package drarivan;

import java.lang.reflect.Array;

public class EstimationSummary  {
	private double[]		coefficients;
	private String[]		variableNames;
	private Object[][]		statisticsTable;

	/**
	 * Uses reflection, so primitive arrays work too: {1, 2, 3} gives "[1|2|3]" and an empty array
	 * gives "[]". A value that is not an array makes Array.getLength throw
	 * IllegalArgumentException.
	 */
	public static String arrayToString(Object array) {
		if (array == null) {
			return "[]";
		}
		String str = "[";
		int i = Array.getLength(array);

		for (int j = 0; j < i; j++) {
			String separator = j == i - 1 ? "" : "|";

			str += (Array.get(array, j) + separator);
		}

		str += "]";

		return str;
	}

	/**
	 * Row 0 is the header, and row i holds the name and coefficient at index i - 1.
	 */
	public Object[][] zStatisticTable() {
		Object[][] result = new Object[coefficients.length + 1][5];

		for (int i = 0; i < result.length; i++) {
			if (i == 0) {
				Object[] header = { "Variable", "Coefficient", "Std. Error", "z-Statistic", "p-Value" };

				result[i] = header;
			}

			if (i > 0) {
				Object[] row = { variableNames[i - 1], Double.valueOf(coefficients[i - 1]), "N/A", "N/A", "N/A" };

				result[i] = row;
			}
		}

		return result;
	}

	public Object[][] tStatisticTable() {
		Object[][] result = new Object[coefficients.length + 1][5];

		for (int i = 0; i < result.length; i++) {
			if (i == 0) {
				Object[] header = { "Variable", "Coefficient", "Std. Error", "t-Statistic", "p-Value" };

				result[i] = header;
			}

			if (i > 0) {
				Object[] row = { variableNames[i - 1], Double.valueOf(coefficients[i - 1]), "N/A", "N/A", "N/A" };

				result[i] = row;
			}
		}

		return result;
	}

	public EstimationSummary(EstimationType type, double[] dependent, String[] names, double[] coefs, double functionValue) {
		statisticsTable = new Object[0][];
		coefficients = coefs;
		variableNames = names;

		// i is the number of coefficients k and j is the number of observations n.
		int i = coefs.length;
		int j = dependent.length;
		double akaike = 0.0D;
		double schwarz = 0.0D;
		double hannanQuinn = 0.0D;

		// information criteria: Akaike, Schwarz and Hannan-Quinn
		if (EstimationType.ML == type) {
			// Under ML, functionValue is used as a log-likelihood. Example: -100 with k = 3 and n
			// = 50 gives AIC 206, Schwarz about 211.74 and Hannan-Quinn about 208.18.
			akaike = functionValue * -2.0D + i * 2.0D;
			schwarz = functionValue * -2.0D + i * Math.log(j);
			hannanQuinn = functionValue * -2.0D + i * 2.0D * Math.log(Math.log(j));
		}

		if (EstimationType.LS == type) {
			// Under LS, functionValue is used as the sum of squared residuals scaled per
			// observation. Other types leave all three criteria at 0.
			akaike = j * Math.log(functionValue / j) + i * 2.0D;
			schwarz = j * Math.log(functionValue / j) + i * Math.log(j);
			hannanQuinn = j * Math.log(functionValue / j) + i * 2.0D * Math.log(Math.log(j));
		}

		Object[] header = { "Statistic", "Value", "Statistic", "Value" };
		Object[] row1 = { "Mean Dependent Var", Double.valueOf(NumberFormatter.mean(dependent)), "Akaike Criterion", Double.valueOf(akaike) };
		Object[] row2 = { "S.D. Dependent Var", Double.valueOf(NumberFormatter.standardDeviation(dependent)), "Schwarz Criterion", Double.valueOf(schwarz) };
		// The row label starts with the enum constant's name, such as "ML Function Value".
		Object[] row3 = { type + " Function Value", Double.valueOf(functionValue), "Hannan-Quinn Criterion", Double.valueOf(hannanQuinn) };

		statisticsTable = new Object[][] { header, row1, row2, row3 };
	}

	public EstimationSummary() {
	}

	/**
	 * Every value comes from helper statistics over the residuals and observations, and
	 * parameterCount is passed through unchanged.
	 */
	public static Object[][] fitStatistics(double[] observed, double[] residuals, int parameterCount) {
		int n = observed.length;

		double rSquared = RegressionStatistics.rSquared(residuals, observed);
		double adjustedRSquared = RegressionStatistics.adjustedRSquared(rSquared, n, parameterCount);
		double fStatistic = RegressionStatistics.fStatistic(rSquared, n, parameterCount);
		double pValue = RegressionStatistics.fStatisticPValue(rSquared, n, parameterCount);
		double sumSquaredResiduals = NumberFormatter.sumOfSquares(residuals);
		double durbinWatson = PolynomialFunction.durbinWatson(residuals);
		double standardError = RegressionStatistics.standardError(residuals, parameterCount);

		Object[] header = { "Statistic", "Value", "Statistic", "Value" };
		Object[] row1 = { "R-Squared", Double.valueOf(rSquared), "F-Statistic", Double.valueOf(fStatistic) };
		Object[] row2 = { "Adjusted R²", Double.valueOf(adjustedRSquared), "  p-Value", Double.valueOf(pValue) };
		Object[] row3 = { "S.E of Regression", Double.valueOf(standardError), "Durbin-Watson Test", Double.valueOf(durbinWatson) };
		Object[] row4 = { "Sum Squared Resid", Double.valueOf(sumSquaredResiduals), "", "" };
		Object[][] table = { header, row1, row2, row3, row4 };

		return table;
	}

	public Object[][] getTable() {
		return statisticsTable;
	}
}
