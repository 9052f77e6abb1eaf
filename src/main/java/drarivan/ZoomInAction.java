package drarivan;

import java.awt.event.ActionEvent;

/**
 * Zooms the chart in around the centre of the visible x range.
 */
public final class ZoomInAction extends ChartAction
{
   /**
    * Creates the toolbar action for the given chart.
    */
   public ZoomInAction(ChartControl chart)
   {
      super(chart);
      configure("Zoom In", "Zoom In", IconLoader.load("charting.window", "zoomin", "png"));
   }

   /**
    * Zooms in one step around the centre of the view.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      zoomIn(getView());
      getView().updateData();
      getChart().repaint();
   }

   /**
    * Zooms the view in one step around the centre of its view range; nothing without a context.
    */
   static void zoomIn(ChartArea view)
   {
      AxisRangeManager axisManager=view.getAxisManager();
      RenderContext context=axisManager.getContext();
      if (context==null) return;
      Range r=context.getViewRange();
      axisManager.zoomAt(1, (r.getMin()+r.getMax())/2);
   }
}
