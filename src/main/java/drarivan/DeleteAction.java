package drarivan;

import java.awt.event.ActionEvent;

/**
 * Deletes the selected drawing or series through the matching undoable edit.
 */
public final class DeleteAction extends ChartAction
{
   /**
    * Creates the delete action for the given chart.
    */
   public DeleteAction(ChartControl chart)
   {
      super(chart);
      configure("Delete", "Delete", IconLoader.load("charting.window", "delete", "png"));
   }

   /**
    * A drawing goes through DeleteSeriesEdit, a series through DeleteTimeSeriesEdit; both ask first.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      ChartSelection sel=surface.getSelected();
      if (sel instanceof SeriesSelection) new DeleteSeriesEdit(surface);
      else if (sel instanceof SeriesElement) new DeleteTimeSeriesEdit(surface);
   }
}
