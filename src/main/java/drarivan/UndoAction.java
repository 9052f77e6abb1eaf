package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

public final class UndoAction extends ActionBase {

    /**
     * Field initializers run before the constructor body, so configure already gets the loaded
     * icon.
     */
    private ImageIcon icon = IconLoader.load("scripteditor", "undo", "png");
    
    private ScriptEditorPanel editor;
    /** The chart whose edits this action reverts; null for the script editor. */
    private ChartControl chart;
    
    public UndoAction(ScriptEditorPanel editor) {
        super.configure("Undo", "Undo", this.icon);
        this.editor = editor;
    }
    
    /**
     * Creates the chart's undo action and binds it to Ctrl+Z. The chart's undo manager is
     * looked up when the action runs, since it does not exist yet while the chart is built.
     */
    public UndoAction(ChartControl chart) {
        super.configure("Undo", "Undo", this.icon);
        this.chart = chart;
        chart.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ctrl Z"), "chartUndo");
        chart.getActionMap().put("chartUndo", this);
    }
    
    public final void actionPerformed(ActionEvent event) {  
        UndoManager manager = null;
        // UndoManager.undo throws when nothing is left to undo; the check turns that into a no-op.
        if ((manager = this.editor != null ? this.editor.getUndoManager() : this.chart.getUndoManager()).canUndo())
        	manager.undo();
        if (this.chart != null)
            this.chart.repaint();
    }
    
}
