/*
 * Tabbed window that puts each added plot panel into the root tab and forwards every update to all
 * of them, in the order they were added.
 */
package drarivan;

import java.util.ArrayList;

public class MultiPlotPanel extends TabbedRoot {

	private ArrayList plots = new ArrayList();
	
	public MultiPlotPanel(String title) {
		super.setTitle(title);
	}
	
	public final void addPlots(DataListener... plots) {
		for (DataListener panel : plots) {
			super.addPanel(panel);
			this.plots.add(panel);
		}
	}
	
	public void update(String xName, String yName, double[] x, double[] y) {
		for (DataListener panel : (ArrayList<DataListener>)this.plots) 
			panel.update(xName, yName, x, y);
	}
	
}
