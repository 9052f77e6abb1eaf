/*
 * Keeps a tab panel of analyzers and a matching list of them, so that update can hand one titled
 * series to every analyzer in the order they were added.
 */
package drarivan;

import java.util.ArrayList;

/**
 * Defines the group for analyzers. The parent panel in which several
 * analyzers are tabbed.
 */
public class AnalyzerGroup extends TabbedRoot {
	private ArrayList analyzers = new ArrayList();
	
	public AnalyzerGroup(String title) {
		this.setTitle(title);
	}
	
	/**
	 * addAnalyzers is the only method that fills both the tabs and the list, which keeps them in
	 * step.
	 */
	public final void addAnalyzers(Analyzer... analyzers) {
		for(Analyzer g : analyzers) {
			super.addPanel(g);
			this.analyzers.add(g);
		}
	}
	
	public void update(String title, double[] series) {
		for(int i = 0; i < this.analyzers.size(); i++) {
			Analyzer g = (Analyzer)this.analyzers.get(i);
			g.analyze(title, series);
		}		
	}
	
	public final Analyzer[] getAnalyzers() {
		Analyzer[] array = new Analyzer[this.analyzers.size()];
		// The array is sized to the list, so toArray fills it and returns it; changing that array
		// does not change the group.
		this.analyzers.toArray(array);
		return array;
	}
}
