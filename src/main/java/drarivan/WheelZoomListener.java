package drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;

/**
 * The listener is responsible for zooming in the chart.
 * The zoom is done only on the x-scale of the chart. The
 * object listens for mouse wheel events over a plot with
 * series and zooms in or out the x-scale of the chart
 * depending on the wheel rotation.
 */
final class WheelZoomListener extends MouseAdapter
{
	private ChartPanel panel;

   WheelZoomListener(ChartPanel panel)
   {
      this.panel=panel;
   }

   
   public final void mouseWheelMoved(MouseWheelEvent ev)
   {
	   ChartArea view;
	   view = panel.chart.getView(); 
	   
      Plot selectedPlot = ChartHitTester.plotAt(view, ev.getX(), ev.getY());
      RenderContext context = view.getAxisManager().getContext();

      // Nothing happens outside a plot, without a render context, or over a plot with no series.
      if(selectedPlot == null || context == null){
    	  return;
      }else if(selectedPlot.getSeries().size()==0){
    	  return;
      }

      // The first series' mapper turns the cursor x into data units, relative to the plot title's
      // bounds.
      CoordinateMapper mapper=((PlotSeries)selectedPlot.getSeries().get(0)).getModel().getMapper();
      double x =mapper.toDataX(ev.getX(),selectedPlot.getTitle().getBounds());

      // Negative rotation calls zoomAt, anchored at the cursor's data x. Positive rotation calls
      // zoom with no anchor. Zero does neither, but updateData still runs.
      if (ev.getWheelRotation()<0) view.getAxisManager().zoomAt(15,x);
      if (ev.getWheelRotation()>0) view.getAxisManager().zoomBy(5);

      view.updateData();
   }
}
