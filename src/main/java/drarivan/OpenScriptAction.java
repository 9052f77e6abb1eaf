/*
 * Lets the user pick a file and loads its whole text into the script editor; cancelling the
 * chooser leaves the editor as it was.
 */
package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.ImageIcon;

/** Opens a script */
public final class OpenScriptAction extends ActionBase {
   private ImageIcon icon = IconLoader.load("scripteditor", "open", "png");

   private ScriptEditorPanel console;

   public OpenScriptAction(ScriptEditorPanel console) {
      configure("Open Script", "Open Script", icon);
      this.console = console;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {

      try {

         FileChooser chooser = new FileChooser(null);
         File file = chooser.choose(FileChooserMode.Open);

         if (file == null)
            return;

         FileInputStream stream = new FileInputStream(file);
         String content = StreamReader.read(stream);

         // Set only after the read succeeds, so on an IOException the current script stays
         // untouched and the error is reported instead.
         console.setScript(content);

      } catch (IOException ex) {
         ex.printStackTrace();
         ErrorReporter.report(ex.toString());
      }
   }
}
