package drarivan;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.UndoableEditEvent;

/**
 * Moves the selected series or its whole scale, following the option the user picks. All changes
 * are made in the constructor; undo and redo take out and put back only the plots, scales and rows
 * that the move changed, in the lists the move changed them in.
 */
public final class MoveSeriesEdit extends ChartEdit
{
	private ChartSurface chart;
	private String choice;
	private Map<List, List> before, after;
	private String[] scaleOptions = {
		"Move scale to window",
		"Move scale to new windows",
		"Merge series with scale",
		"Display series on new scale",
		"Display series in new windows"
	};

    public MoveSeriesEdit(ChartSurface chart, Plot newBase)
    {
       ChartSelection selected = chart.getSelected();
       SeriesElement series = selected instanceof SeriesElement ?  (SeriesElement) selected : null;       
       
       // With no plot under the cursor or no selected series, nothing happens and no edit is
       // fired.
       if(newBase==null || series==null) return;
       
       Plot oldBase = series.getPlot();  
       // Dropping onto the series' own plot does nothing.
       if(!(oldBase==newBase)){
	   this.chart = chart;
	   choice = (String)Dialogs.choose("Please select the scaling options",  scaleOptions) ;
	   // A cancelled dialog changes nothing and fires no edit.
	   if(choice==null) return;
	   before = lists();
   
	   // Compared by reference, so a branch matches only when the dialog returns the array element
	   // itself.
	   if(choice==scaleOptions[0]){
	    	// Option 0 moves the whole scale, with all its rows, into the target plot.
	    	newBase.addModel(series.getScale());
	    	series.getPlot().removeModel(series.getScale());
	   }
	   if(choice==scaleOptions[1]){
		    Plot newWindow = new Plot();
		    newWindow.addModel(series.getScale());
		    chart.getView().addPlot(newWindow);
		    series.getPlot().removeModel(series.getScale());
	   }
	   
	   // Merging needs at least one series on the target plot; otherwise nothing moves.
	   if(choice==scaleOptions[2] && newBase.getSeries().size()!=0){
		   DataModel scale = null;
		   DataModel[] models = newBase.getModels();
		   // When the target has one scale, that scale is used without asking.
		   if(models.length==1) scale = models[0];
		   else  scale = (DataModel) Dialogs.choose("Please select the scale", models);
		   // the scale dialog may be cancelled
		   if(scale!=null){
		   scale.addRow(series.getGroup());		   
		   series.getScale().getRows().remove(series.getGroup());
		   // A scale left without rows is removed from its old plot.
		   if(series.getScale().getRows().size()==0){
			   series.getPlot().removeModel(series.getScale());
		   }
		   }
	   }
	   
	   if(choice==scaleOptions[3]){
		    // Option 3 gives the group its own new scale on the target plot.
		    DataModel scale = new DataModel();
			scale.addRow(series.getGroup());
			newBase.addModel(scale);
		    series.getScale().getRows().remove(series.getGroup());
		    if(series.getScale().getRows().size()==0){
			   series.getPlot().removeModel(series.getScale());
		    }
	   }
	   
	   if(choice==scaleOptions[4]){
		   Plot newWindow = new Plot();
		   DataModel scale = new DataModel();
		   scale.addRow(series.getGroup());
		   newWindow.addModel(scale);
		   series.getScale().getRows().remove(series.getGroup());
		   if(series.getScale().getRows().size()==0){
			   series.getPlot().removeModel(series.getScale());
		   }
		   // The new plot is added to the view only after its scale is filled.
		   chart.getView().addPlot(newWindow);
	   }   
	   
       after = lists();
       // A list that the move took out of the view is kept as it is now; one that it brought in
       // was empty before.
       before.keySet().forEach(list -> after.putIfAbsent(list, new ArrayList(list)));
       after.keySet().forEach(list -> before.putIfAbsent(list, new ArrayList()));
       // A move that changed nothing fires no edit.
       if(before.keySet().stream().allMatch(list -> before.get(list).equals(after.get(list)))) return;
       chart.setSelected(null);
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

   /**
    * Returns the view's plot list, each plot's scale list and each scale's row list, each mapped
    * to a copy of its items.
    */
   private Map<List, List> lists()
   {
      Map<List, List> lists = new IdentityHashMap<>();
      lists.put(chart.getView().getPlots(), new ArrayList(chart.getView().getPlots()));
      for (Plot plot : chart.getView().getPlots()) {
         lists.put(plot.getSeries(), new ArrayList(plot.getSeries()));
         for (DataModel model : plot.getModels()) lists.put(model.getRows(), new ArrayList(model.getRows()));
      }
      return lists;
   }

   /**
    * Takes out of each list the items that only from holds and puts back, at their place in to,
    * the items that only to holds; whatever was added or removed since stays as it is.
    */
   private void restore(Map<List, List> from, Map<List, List> to)
   {
      to.forEach((list, items) -> {
         List old = from.get(list);
         list.removeIf(item -> old.contains(item) && !items.contains(item));
         for (int i = 0; i < items.size(); i++) if (!old.contains(items.get(i))) {
            // A plot that comes back gets its height anew, as in AddWindowEdit.redo.
            if (items.get(i) instanceof Plot) ((Plot) items.get(i)).getLayout().setRatio(-1.0);
            list.add(Math.min(i, list.size()), items.get(i));
         }
      });
   }

   @Override
   public final void undo()
   {
      super.undo();
      restore(after, before);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final void redo()
   {
      super.redo();
      restore(before, after);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final String getPresentationName()
   {
      return "Move Time Series";
   }
}
