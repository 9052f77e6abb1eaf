package drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Toolbar action bound to Ctrl+C that starts disabled. When triggered, it only shows a message
 * that the action is not possible for this object, and update leaves its state unchanged.
 */
public final class CopyAction extends ChartAction
{
   public CopyAction(ChartControl chart)
   {
      super(chart);
      super.configure("Copy", "", null);
      super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
      setEnabled(false);
   }

   public final void actionPerformed(ActionEvent e)
   {
      JOptionPane.showMessageDialog(null, "The action is not possible for this object");
   }

   public final void update()
   {

   }
}
