package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

public final class RedoAction extends ActionBase {

    /**
     * Field initializers run before the constructor body, so configure already gets the loaded
     * icon.
     */
    private ImageIcon icon = IconLoader.load("scripteditor", "redo", "png");
    
    private ScriptEditorPanel editor;
    /** The chart whose edits this action reverts; null for the script editor. */
    private ChartControl chart;
    
    public RedoAction(ScriptEditorPanel editor) {
        super.configure("Redo", "Redo", this.icon);
        this.editor = editor;
    }
    
    /**
     * Creates the chart's redo action and binds it to Ctrl+Y. The chart's undo manager is
     * looked up when the action runs, since it does not exist yet while the chart is built.
     */
    public RedoAction(ChartControl chart) {
        super.configure("Redo", "Redo", this.icon);
        this.chart = chart;
        chart.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ctrl Y"), "chartRedo");
        chart.getActionMap().put("chartRedo", this);
    }
    
    public final void actionPerformed(ActionEvent event) {  
        UndoManager manager = null;
        // UndoManager.redo throws when nothing is left to redo; the check turns that into a no-op.
        if ((manager = this.editor != null ? this.editor.getUndoManager() : this.chart.getUndoManager()).canRedo())
        	manager.redo();
        if (this.chart != null)
            this.chart.repaint();
    }
    
}
