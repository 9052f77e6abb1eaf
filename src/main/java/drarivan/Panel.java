/*
 * A titled view whose chart panel, possibly null, the status bar follows.
 */
package drarivan;

public interface Panel {

	String getTitle();

	ChartPanel getChart();
	
}
