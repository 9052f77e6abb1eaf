package drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Runs the export action chosen in ExportAction's menu; the event's source is that action.
 */
public final class ExportMenuHandler implements ActionListener
{
   private final ExportAction owner;

   /**
    * Creates the handler for the given export button action.
    */
   public ExportMenuHandler(ExportAction owner)
   {
      this.owner=owner;
   }

   /**
    * Runs the chosen action with an event from the owner.
    */
   public void actionPerformed(ActionEvent e)
   {
      ActionBase chosen=(ActionBase) e.getSource();
      chosen.actionPerformed(new ActionEvent(owner, ActionEvent.ACTION_PERFORMED, (String) chosen.getValue(Action.NAME)));
   }
}
