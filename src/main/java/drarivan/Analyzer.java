package drarivan;

/**
 * Defines the analyzer interface.
 */
public interface Analyzer extends Panel {
	/**
	 * Analyzes a given data series.
	 * 
	 * @param title The title of the series to be analyzed.
	 * @param series The series to be analyzed.
	 */
	void analyze(String title, double[] series);
}
