package drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * The DeleteTimeSeriesEdit removes the selected series group from
 * its scale. The time series still exist, they are just removed
 * from the scale. If the operation is undone, the series group
 * is added back to the scale.
 */
public final class DeleteTimeSeriesEdit extends ChartEdit
{
	private SeriesGroup group;
	private ChartSurface chart;
	private DataModel scale;
	
    public DeleteTimeSeriesEdit(ChartSurface chart)
    {
        this.chart=chart;
        ChartSelection selected = chart.getSelected();
        
        boolean confirmed = Dialogs.confirm("Delete "+selected+" from the chart?");
        boolean hasProperSelection = selected instanceof SeriesElement;
        // Needs a SeriesElement selection and the user's confirmation. Otherwise nothing is
        // removed and no edit is fired.
        if (selected != null && hasProperSelection && confirmed) {
    	   
    	SeriesElement series = (SeriesElement) selected;
    	SeriesGroup seriesGroup = series.getGroup();
    	
    	DataModel scale = series.getScale();
    	// Removes the whole group the selected series belongs to from its scale, not just that one
    	// series.
    	scale.getRows().remove(seriesGroup);

    	// The selection is cleared because it pointed into the removed group.
    	chart.setSelected(null);
    	this.group = seriesGroup;
        this.scale = scale;
        this.chart = chart;
    	end();
      }
   }

   @Override
   public final void end()
   {
      chart.getEditManager().fireEdit(new UndoableEditEvent(chart, this));
      chart.getView().resetLayout();
      chart.refresh();
      super.end();
   }

   @Override
   public final void undo()
   {
      super.undo();
      // Undo re-adds the group through addRow rather than at its former index.
      scale.addRow(group);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final void redo()
   {
      super.redo();
      scale.getRows().remove(group);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final String getPresentationName()
   {
      return "Delete Time Series";
   }
}
