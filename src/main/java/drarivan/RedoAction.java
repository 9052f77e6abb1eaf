package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.undo.UndoManager;

public final class RedoAction extends ActionBase {

    /**
     * Field initializers run before the constructor body, so setLabels already gets the loaded
     * icon.
     */
    private ImageIcon icon = IconLoader.getIcon("scripteditor", "redo", "png");
    
    private ScriptEditorPanel editor;
    
    public RedoAction(ScriptEditorPanel editor) {
        super.setLabels("Redo", "Redo", this.icon);
        this.editor = editor;
    }
    
    public final void actionPerformed(ActionEvent event) {  
        UndoManager manager = null;
        // UndoManager.redo throws when nothing is left to redo; the check turns that into a no-op.
        if ((manager = this.editor.getUndoManager()).canRedo())
        	manager.redo();
    }
    
}
