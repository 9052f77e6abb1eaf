package drarivan;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * The listener is responsible for listening to the changes in the scroll bar
 * and changing the corresponding chart data.
 */
public final class ScrollBarListener implements AdjustmentListener
{
	private ChartPanel panel;

	   public ScrollBarListener(ChartPanel panel)
	   {
	      this.panel=panel;
	   }

	   
	   /**
	    * The inverse of ChartPanel.updateScrollBar. With value 250, max 1000 and a full range of
	    * 0–1000, the new minimum is 250; the visible length is kept.
	    */
	   public final void adjustmentValueChanged(AdjustmentEvent e)
	   {
		   ChartArea view;
	      
		   if ((view=panel.chart.getView())==null) return;

		   RenderContext context= view.getAxisManager().getContext();
	       Range dataRange = context.getDataRange();
	       Range viewRange = context.getViewRange();

	       double max = panel.scrollBar.getMaximum();
	       // max is a double, so the division keeps its fraction instead of truncating to int.
	       double newMin = e.getValue() / max * dataRange.getLength() + dataRange.getMin();

	       view.getAxisManager().setRange(newMin, newMin + viewRange.getLength());
	       view.updateData();
	   }
}
