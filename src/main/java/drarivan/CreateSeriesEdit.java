package drarivan;

import javax.swing.event.UndoableEditEvent;

/**
 * Records the adding of a series to a scale's decoration list after the fact. The constructor does
 * not add the series itself; it only fires the edit and refreshes, so the caller must already have
 * added it. Undo removes the series from that list, and redo appends it again.
 */
public final class CreateSeriesEdit extends ChartEdit
{
	private ChartSurface owner;
	private DataModel scale;
	private ChartElement series;
	
 public CreateSeriesEdit( ChartSurface owner,ChartElement series, DataModel scale)
   {
      this.owner = owner;
      this.series = series;
      this.scale = scale;
      end();
   }

 public final void end()
 {
    owner.getEditManager().fireEdit(new UndoableEditEvent(owner, this));
    owner.refresh();
    super.end();
 }

 public final void undo()
 {
    super.undo();
    RendererList scaleGroup=scale.getDecorations();
    scaleGroup.getRenderers().remove(series);
    owner.refresh();
 }
	   
 public final void redo()
 {
    super.redo();
    RendererList scaleGroup = scale.getDecorations();
    scaleGroup.getRenderers().add(series); 
    owner.refresh();
 }

   
 public final String getPresentationName()
   {
      return "Create "+series.getName();
   }
}
