/*
 * Window built from named tab panes. The root pane is created in the constructor, and other panes
 * are created on first use and nested inside the root. Panels go into the pane named by tabName.
 * In a tabbed window each pane reports selection changes to a TabChangeListener, which drives the
 * status bar.
 */
package drarivan;

import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

public class TabbedRoot extends BaseWindow {

    /**
     * Keys are trimmed upper-case names, so "Charts" and " charts " share one pane.
     */
    private Map tabs = new HashMap();
    
    /**
     * Package-visible so that TabChangeListener can set its chart.
     */
    StatusBar status = new StatusBar();
    
    private boolean tabbed;
    
    public TabbedRoot() {
    	this(true);
    }
    
    private TabbedRoot(boolean tabbed) {
        this.tabbed = tabbed;
    	this.addPanelTo("ROOT", null);
    }
        
    protected final void addPanel(Panel panel) {
    	this.addPanelTo("ROOT", panel);
    }
    
    protected final void addPanelTo(String tabName, Panel panel) {
    	final String key = tabName.trim().toUpperCase();
        JTabbedPane tab = null;
        if ((tab = (JTabbedPane)this.tabs.get(key)) == null) {
            tab = new JTabbedPane(JTabbedPane.TOP);
            if (this.tabbed) tab.addChangeListener(new TabChangeListener(this));
            if (panel != null) 
            tab.add(panel.getTitle(), (Component)panel);
            tab.setFont(new Font("Dialog", Font.PLAIN, 10));
            this.tabs.put(key, tab);
            // Only the root pane is added to the window itself. Later panes are placed in the
            // root, labelled with tabName as passed rather than with the key.
            if (key.equalsIgnoreCase("ROOT")) {
            	super.add(tab);
            	return;
            }
            JTabbedPane root = (JTabbedPane)this.tabs.get("ROOT");
            root.add(tabName, tab);
            return;
        }
        tab.add(panel.getTitle(), (Component)panel);
    }
    
    @Override
    public final MenuEntry[] getMenus() { 
    	return null; 
    }

    @Override
    public final Node[] getToolbars() { 
    	if (this.tabbed)
    	return new Node[] { this.status };
    	else return null;
    }
    
}
