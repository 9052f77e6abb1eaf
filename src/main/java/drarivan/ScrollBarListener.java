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

		   RenderContext renderer= view.getAxisManager().getContext();
	       Range range1 = renderer.getDataRange();
	       Range range2 = renderer.getViewRange();

	       double max = panel.scrollBar.getMaximum();
	       // max is a double, so the division keeps its fraction instead of truncating to int.
	       double newRange1Min = e.getValue() / max * range1.getLength() + range1.getMin();

	       view.getAxisManager().setRange(newRange1Min, newRange1Min + range2.getLength());
	       view.updateData();
	   }
}
