package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Shows a short help text on the chart's menus, mouse use and keys.
 */
public final class HelpAction extends ChartAction
{
   private static final String TEXT=
        "Drawings, Regressions, Indicators: menus of the chart window.\n"
      + "Drag in a plot to draw; a right-click ends a multi-point drawing.\n"
      + "Mouse wheel or +/- zooms; the arrow keys scroll.\n"
      + "Ctrl+Z undoes, Ctrl+Y redoes.\n"
      + "Ctrl+A selects all drawings.\n"
      + "A double-click opens the properties of the selection.";

   /**
    * Creates the help action for the given chart.
    */
   public HelpAction(ChartControl chart)
   {
      super(chart);
      configure("Help", "Chart Help", IconLoader.load("charting.window", "help", "png"));
   }

   /**
    * Shows the help text.
    */
   public void actionPerformed(ActionEvent e)
   {
      JOptionPane.showMessageDialog(getChart(), TEXT, "Chart Help", JOptionPane.INFORMATION_MESSAGE);
   }
}
