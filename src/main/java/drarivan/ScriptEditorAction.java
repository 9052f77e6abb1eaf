/*
 * Opens a new 700 by 500 script editor window in the host's workspace each time it runs.
 */
package drarivan;

import java.awt.event.ActionEvent;

public final class ScriptEditorAction extends ContextAction {
    
    public ScriptEditorAction(ActionHost host) {
        super(host);
        super.configure("Script Editor", "Script Editor", null);
    }
    
    public final void actionPerformed(ActionEvent event) {
    	ScriptEditorFrame frame = new ScriptEditorFrame();
    	frame.setSize(700, 500);
    	getHost().getWorkspace().addWindow(frame);
    	frame.setVisible(true);
    }
    
}
