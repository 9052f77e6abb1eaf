/*
 * Saves the script editor's text to a file the user picks, and reports any write or open failure
 * through ErrorReporter.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.ImageIcon;

public final class SaveAction extends ActionBase {

    /**
     * Field initializers run before the constructor body, so configure receives the already loaded
     * icon.
     */
    private ImageIcon icon = IconLoader.load("scripteditor", "save", "png");
    
    private ScriptEditorPanel editor;
    
    public SaveAction(ScriptEditorPanel editor) {
        super.configure("Save Script", "Save Script", this.icon);
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent event) {  
        try {
            // A null file means the user cancelled, so nothing is written.
            File file = new FileChooser(null).choose(FileChooserMode.Save);
            if (file == null) return;
            // An existing file is overwritten; a FileNotFoundException from opening it is an
            // IOException and is reported below.
            PrintWriter writer = new PrintWriter(new FileOutputStream(file));
            writer.print(this.editor.getScript());
            writer.flush();
            writer.close();
            // PrintWriter keeps its write errors; checkError reports them, e.g. a full disk.
            if (writer.checkError()) throw new IOException("Unable to write " + file);
        } catch (IOException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex.toString());
        }
    }
    
}
