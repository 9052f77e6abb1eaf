/*
 * Points the owner's status bar at the chart of the newly selected tab. It clears the chart when
 * the selected component has no chart panel or is neither a Panel nor a tab pane.
 */
package drarivan;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
    
    private TabbedRoot owner;
    
    TabChangeListener(TabbedRoot owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(ChangeEvent event) {
    	JTabbedPane tab = (JTabbedPane)event.getSource();
        int index = tab.getSelectedIndex();
        // -1 means no tab is selected, for example in an empty pane; the status bar is left
        // unchanged.
        if (index == -1) return;
        Component panel = null;
        if ((panel = tab.getComponentAt(index)) instanceof Panel) {
        	Panel view = (Panel)panel;
        	ChartPanel chart = view.getChart();
        	if (chart != null)
        	this.owner.status.setChart(chart.getChart());
        	else
        	this.owner.status.setChart(null);
        }
        else 
        if (panel instanceof JTabbedPane) {
        	// For a nested tab pane, repeats the lookup on that pane's selected tab, so nesting of
        	// any depth resolves to a leaf panel.
        	stateChanged(new ChangeEvent(panel));
        }
        else 
        this.owner.status.setChart(null);
    }
    
}
