package drarivan;

import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * A fixed toolbar of chart actions.
 */
public final class ActionToolbar extends JToolBar
{
   /**
    * The chart the toolbar's actions act on.
    */
   private final ChartControl chart;

   public ActionToolbar(ChartControl chart)
   {
      this.chart=chart;
      setFloatable(false);
   }

   /**
    * Replaces the toolbar's buttons by one per action; a null element gives a separator.
    */
   public void setActions(Action... actions)
   {
      removeAll();
      for (Action a : actions) {
         if (a==null) addSeparator();
         else add(a);
      }
      revalidate();
      repaint();
   }
}
