/*
 * Holds the settings and outcome of an optimizer run for display as a table, and offers a lookup
 * of an indexed series by key. The two-argument constructor copies its values from an
 * OptimizationResult with the method fixed to Nelder-Mead; the no-argument one leaves the strings
 * null and the numbers zero.
 */
package drarivan;

import java.util.Iterator;

public class EstimationOptions {
	private String functionType;
	private double tolerance;
	private boolean converged;
	private int functionEvaluations;
	private double functionValue;
	private int maxIterations;
	private String method;

	
	public EstimationOptions() {
	}

	/**
	 * Five rows of four columns, with two label and value pairs per row. The last row fills its
	 * second pair with empty strings.
	 */
	public Object[][] getTable() {
		Object[] header = { "Estimation Options", "Value", "Estimation Options", "Value" };
		Object[] row1 = { "Method", method, "Function Evaluations", Integer.valueOf(functionEvaluations) };
		Object[] row2 = { "Convergence Tolerance", Double.valueOf(tolerance), "Function Type", functionType };
		Object[] row3 = { "Convergence Archived", Boolean.valueOf(converged), "Function Value", Double.valueOf(functionValue) };
		Object[] row4 = { "Maximum Iterations", Integer.valueOf(maxIterations), "", "" };
		Object[][] table = { header, row1, row2, row3, row4 };

		return table;
	}

	/**
	 * Returns whether the optimizer converged.
	 */
	public boolean isConverged() {
		return converged;
	}

	public EstimationOptions(EstimationType type, OptimizationResult result) {
		method = "Nelder-Mead";
		functionType = type.name();
		converged = result.isConverged();
		maxIterations = result.getMaxIterations();
		functionEvaluations = result.getEvaluationCount();
		tolerance = result.getTolerance();
		functionValue = result.getFunctionValue();
	}

	/**
	 * Null key gives null. Items whose data is not an IndexedSeries are skipped, so later items
	 * are still checked. data.getKey() must not be null.
	 */
	public static IndexedSeries findSeries(DataModel dataModel, DataKey key)
	{
		if (key == null) {
			return null;
		}
		Iterator rowIterator = dataModel.getRows().iterator();

		while (rowIterator.hasNext()) {
			SeriesGroup group = (SeriesGroup)rowIterator.next();

			for (Iterator itemIterator = group.getItems().iterator(); itemIterator.hasNext(); ) {
				SeriesItem item = (SeriesItem)itemIterator.next();
				Labeled data = item.getData();

				if (!(data instanceof IndexedSeries)) {
					continue;
				}
				// Rows and then items are searched in order, and the first match wins.
				if (data.getKey().equals(key)) {
					return (IndexedSeries)data;
				}
			}
		}
		return null;
	}
}
