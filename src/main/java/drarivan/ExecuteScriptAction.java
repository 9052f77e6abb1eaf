/*
 * Runs the editor's script text in the JavaScript engine from javax.script and writes either the
 * result or the error message into the editor's output area.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.swing.ImageIcon;

/** Evaluates javascript in the scripting editor */
public final class ExecuteScriptAction extends ActionBase {
   private ImageIcon icon = IconLoader.load("scripteditor", "execute", "png");

   private ScriptEditorPanel console;

   public ExecuteScriptAction(ScriptEditorPanel console) {
      configure("Execute Script", "Execute Script", icon);
      this.console = console;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Build the script engine
      ScriptEngineManager mgr = new ScriptEngineManager();
      // A new engine is made on every run, so no variables carry over between executions; if no
      // JavaScript engine is available this returns null and eval fails into the catch.
      ScriptEngine engine = mgr.getEngineByName("JavaScript");

      try {
         // Cleared first so the output shows only this run.
         console.setOutput("");
         Object obj = engine.eval(console.getScript());

         // eval returns the value of the script's last expression, or null when there is none.
         if (obj != null)
            console.appendOutput("\n" + obj.toString());
         else
            console.appendOutput("\nSuccessful executed.");

      } catch (Exception ex) {
         console.appendOutput(ex.getMessage());
         console.appendOutput("\nExecution failed.");
      }

   }
}
