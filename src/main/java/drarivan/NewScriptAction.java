/*
 * Replaces the script editor's text with a template holding only a JavaScript comment line,
 * discarding the current script without asking.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/** Starts a new javascript in the editor */
public final class NewScriptAction extends ActionBase {
   private ImageIcon icon = IconLoader.load("scripteditor", "new", "png");

   private ScriptEditorPanel console;

   public NewScriptAction(ScriptEditorPanel console) {
      configure("New Script", "New Script", icon);
      this.console = console;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      console.setScript("// JavaScript\n\n");
   }
}
