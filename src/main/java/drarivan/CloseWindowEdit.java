/*
 * Removes a plot from the chart's view when constructed and registers that as an undoable step.
 * Undo puts the plot back at its former position after resetting its layout ratio, and redo
 * removes it again.
 */
package drarivan;

import javax.swing.event.UndoableEditEvent;

public final class CloseWindowEdit extends ChartEdit
{
	private Plot window;
	private ChartControl chart;
   private int index;

   public CloseWindowEdit(ChartControl chart, Plot window)
   {
      this.window=window;
      this.chart=chart;

      ChartArea view=chart.getView();
      // The position is recorded before removal so that undo can reinsert the plot at the same
      // place rather than at the end.
      index=view.getPlots().indexOf(window);
      view.getPlots().remove(window);

      end();
   }

@Override
public final void end()
{
   chart.getEditManager().fireEdit(new UndoableEditEvent(chart, this));
   chart.getView().resetLayout();
   chart.repaint();
   super.end();
}

   
@Override
public final void undo()
   {
      super.undo();
      ChartArea view=chart.getView();
      window.getLayout().setRatio(-1.0);
      view.getPlots().add(index, window);

      chart.getView().resetLayout();
      chart.repaint();
   }

   
@Override
public final void redo()
   {
      super.redo();
      ChartArea view=chart.getView();
      view.getPlots().remove(window);

      chart.getView().resetLayout();
      chart.repaint();
   }

   
@Override
public final String getPresentationName()
   {
      return "Close Window";
   }
}
