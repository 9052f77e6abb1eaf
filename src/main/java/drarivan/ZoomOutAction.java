package drarivan;

import java.awt.event.ActionEvent;

/**
 * Zooms the chart out, as the mouse wheel does.
 */
public final class ZoomOutAction extends ChartAction
{
   /**
    * Creates the toolbar action for the given chart.
    */
   public ZoomOutAction(ChartControl chart)
   {
      super(chart);
      configure("Zoom Out", "Zoom Out", IconLoader.load("charting.window", "zoomout", "png"));
   }

   /**
    * Widens the view one step.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      getView().getAxisManager().zoomBy(8);
      getView().updateData();
      getChart().repaint();
   }
}
