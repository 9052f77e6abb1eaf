package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.undo.UndoManager;

public final class UndoAction extends ActionBase {

    /**
     * Field initializers run before the constructor body, so setLabels already gets the loaded
     * icon.
     */
    private ImageIcon icon = IconLoader.getIcon("scripteditor", "undo", "png");
    
    private ScriptEditorPanel editor;
    
    public UndoAction(ScriptEditorPanel editor) {
        super.setLabels("Undo", "Undo", this.icon);
        this.editor = editor;
    }
    
    public final void actionPerformed(ActionEvent event) {  
        UndoManager manager = null;
        // UndoManager.undo throws when nothing is left to undo; the check turns that into a no-op.
        if ((manager = this.editor.getUndoManager()).canUndo())
        	manager.undo();
    }
    
}
