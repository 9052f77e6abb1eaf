/*
 * Lets the user pick a new renderer for the selected series and records the change as an undoable
 * step. The old and new renderers are kept for undo and redo. Nothing changes unless a
 * SeriesElement is selected and a style is chosen.
 */
package drarivan;

import javax.swing.event.UndoableEditEvent;

public final class PriceStyleEdit extends ChartEdit
{
	private ChartSurface chart;
	private Series styleTarget;
	private LineStyle oldStyle, newStyle;

   public PriceStyleEdit(ChartSurface chart)
   {
      ChartSelection selected = chart.getSelected();
      SeriesElement element = selected instanceof SeriesElement ? (SeriesElement) selected : null;
      this.chart=chart;

      if(element!=null){
    	Series target = element.getSeries();
        LineStyle style = null;
        IndexedSeries data = (IndexedSeries) target.getData();
        
        // Data that is a ChartStyleType is also offered candlestick and bar renderers, six choices
        // in all. Other data gets the four line, area, histogram and point choices.
        if (data instanceof ChartStyleType) {
           	style = (LineStyle) Dialogs.choose("Please select the style",
    					new LineStyle[] {
    							new LineRenderer(),
    							new CandlestickRenderer(),
    							new BarRenderer(),
    							new AreaRenderer(),
    							new Histogram(),
    							new PointRenderer()
    		       });
        }else{
        	style = (LineStyle) Dialogs.choose("Please select the style",
					new LineStyle[] {
							new LineRenderer(),
							new AreaRenderer(),
							new Histogram(),
							new PointRenderer()
	       });
        }
        if(style==null)return;
        this.styleTarget = target;
        // The old renderer is read before setRenderer replaces it, so that undo can restore it.
        oldStyle = target.getRenderer();
        newStyle = style;
         
        target.setRenderer(style);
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
      styleTarget.setRenderer(oldStyle);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final void redo()
   {
      super.redo();
      styleTarget.setRenderer(newStyle);
      chart.getView().resetLayout();
      chart.refresh();
   }

   @Override
   public final String getPresentationName()
   {
      return "Price Style";
   }
}
