/*
 * Asks the user to confirm, then searches the selection's plot for the selected marker and removes
 * it. The renderer list it came from is kept, so that undo and redo can add and remove that same
 * marker again.
 */
package drarivan;

import java.util.Iterator;

import javax.swing.event.UndoableEditEvent;

/**
 * The DeleteSeriesEdit removes the selected chart element from
 * the renderer list of the scale that holds it. If the operation
 * is undone, the element is added back to that renderer list.
 */
public final class DeleteSeriesEdit extends ChartEdit
{
	private RendererList scaleGroup;
	private ChartSurface chart;
	private ChartElement series;
	
    public DeleteSeriesEdit(ChartSurface chart)
    {
       ChartSelection selected = chart.getSelected();

       SeriesSelection markerSelection=
       selected instanceof SeriesSelection ?
          (SeriesSelection) selected : null;

       // Confirmation is asked only when the selection is a SeriesSelection. Any other selection,
       // or a refusal, leaves the chart unchanged and fires no edit.
       boolean confirmed=markerSelection!=null && Dialogs.confirm("Delete "+markerSelection+" from the chart?");
       if (markerSelection!=null && confirmed) {
          DataModel[] array=markerSelection.getPlot().getModels();
          // Every scale of the selection's plot is searched, and within each scale every renderer
          // is compared by identity with the selected element; the first match ends the search.
          for (int i=0,count=array.length;i<count; i++) {
        	  DataModel scale=array[i];
        	  RendererList scaleGroup=scale.getDecorations();
             Iterator it=scaleGroup.getRenderers().iterator();

             while (it.hasNext()) {
            	 Axis next=(Axis) it.next();
                   if(next instanceof ChartElement){
                	   ChartElement marker=(ChartElement)next;
                      if (marker==markerSelection.getElement()) {
                         marker.deselect();
                         scaleGroup.getRenderers().remove(marker);

                         chart.setSelected(null);

                         // The fields are set before end() because end uses chart to fire the
                         // edit, and undo and redo use scaleGroup and series.
                         this.scaleGroup=scaleGroup;
                         this.series=marker;
                         this.chart=chart;
                         end();
                         return;
                      }
                   }
               }
            }

         }
      }

   @Override
   public final void end()
   {
      chart.getEditManager().fireEdit(new UndoableEditEvent(chart, this));
      chart.refresh();
      super.end();
   }

   @Override
   public final void undo()
   {
      super.undo();
      scaleGroup.getRenderers().add(series);
      chart.refresh();
   }

   @Override
   public final void redo()
   {
      super.redo();
      scaleGroup.getRenderers().remove(series);
      chart.refresh();
   }

   @Override
   public final String getPresentationName()
   {
      return "Delete "+series.getName();
   }
}
