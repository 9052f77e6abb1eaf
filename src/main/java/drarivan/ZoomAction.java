package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The + and - keys of a chart: zoom in and out. Constructing it installs both key bindings.
 */
public final class ZoomAction extends ChartAction
{
   private final int dir;

   /**
    * Binds "+" to zooming in (this action) and "-" to zooming out on the chart.
    */
   public ZoomAction(ChartControl chart)
   {
      this(chart, +1);
      bind(chart, "typed +", "chartZoomIn", this);
      bind(chart, "typed -", "chartZoomOut", new ZoomAction(chart, -1));
   }

   private ZoomAction(ChartControl chart, int dir)
   {
      super(chart);
      configure("Zoom", "Zoom", null);
      this.dir=dir;
   }

   /**
    * Zooms in for a positive direction, otherwise out.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      if (dir>0) ZoomInAction.zoomIn(getView());
      else getView().getAxisManager().zoomBy(8);
      getView().updateData();
      getChart().repaint();
   }

   /**
    * Binds a key stroke to an action while the focus is inside the chart.
    */
   static void bind(ChartControl chart, String key, String name, Action action)
   {
      chart.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(key), name);
      chart.getActionMap().put(name, action);
   }
}
