package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Replaces the view with a new empty chart of the same type.
 */
public final class NewChartAction extends ChartAction
{
   /**
    * Creates the action for the given chart.
    */
   public NewChartAction(ChartControl chart)
   {
      super(chart);
      configure("New", "New Chart", IconLoader.load("charting.window", "new", "png"));
   }

   /**
    * Sets a fresh instance of the view's class through the enclosing ChartPanel.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      try {
         ChartArea v=getView().getClass().getDeclaredConstructor().newInstance();
         chartPanel(getChart()).setView(v);
         v.resetLayout();
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
      }
   }

   /**
    * The ChartPanel holding the chart; its setView keeps the scroll bar bound to the view.
    */
   static ChartPanel chartPanel(ChartControl chart)
   {
      return (ChartPanel) SwingUtilities.getAncestorOfClass(ChartPanel.class, chart);
   }
}
