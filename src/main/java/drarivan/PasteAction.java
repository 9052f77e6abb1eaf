package drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * The counterpart of CopyAction. Nothing can be copied, so it stays disabled.
 */
public final class PasteAction extends ChartAction
{
   /**
    * Creates the disabled paste action, with Ctrl+V as accelerator.
    */
   public PasteAction(ChartControl chart)
   {
      super(chart);
      configure("Paste", "", IconLoader.load("charting.window", "paste", "png"));
      putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK));
      setEnabled(false);
   }

   /**
    * Shows a message and pastes nothing.
    */
   public void actionPerformed(ActionEvent e)
   {
      JOptionPane.showMessageDialog(null, "The action is not possible for this object");
   }
}
