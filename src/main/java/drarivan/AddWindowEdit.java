/*
 * Adds a new empty plot to the chart's view as soon as it is constructed and records that as an
 * undoable step. end hands the edit to the edit manager's undo listeners, then relayouts and
 * repaints. Undo removes the same plot object, and redo resets its layout ratio and appends it
 * again at the end of the plot list.
 */
package drarivan;

import javax.swing.event.UndoableEditEvent;

public final class AddWindowEdit extends ChartEdit
{
	private Plot window = new Plot();
	private ChartControl chart;

   public AddWindowEdit(ChartControl chart)
   {
      this.chart=chart;

      ChartArea view=chart.getView();
      view.getPlots().add(window);

      end();
   }

   
   public final void end()
   {
      chart.getEditManager().fireEdit(new UndoableEditEvent(chart, this));
      chart.getView().resetLayout();
      chart.repaint();
      super.end();
   }

   
   public final void undo()
   {
      super.undo();
      ChartArea view=chart.getView();
      view.getPlots().remove(window);

      chart.getView().resetLayout();
      chart.repaint();
   }


   public final void redo()
   {
      super.redo();
      ChartArea view=chart.getView();
      window.getLayout().setRatio(-1.0);
      view.getPlots().add(window);

      chart.getView().resetLayout();
      chart.repaint();
   }

   public final String getPresentationName()
   {
      return "Add New Window";
   }
}
