/*
 * Panel that receives a pair of named series to plot and analyse.
 */
package drarivan;

public interface DataListener extends Panel {

	void update(String xName, String yName, double[] x, double[] y);
	
}
