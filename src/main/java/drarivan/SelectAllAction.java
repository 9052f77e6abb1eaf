package drarivan;

import java.awt.event.ActionEvent;

/**
 * Ctrl+A on a chart: selects every drawing. Constructing it installs the key binding.
 */
public final class SelectAllAction extends ChartAction
{
   /**
    * Binds Ctrl+A to this action on the chart.
    */
   public SelectAllAction(ChartControl chart)
   {
      super(chart);
      configure("Select All", "Select all drawings", null);
      ZoomAction.bind(chart, "ctrl A", "chartSelectAll", this);
   }

   /**
    * Selects every drawing in the decorations of every model of every plot.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      for (Plot plot : getView().getPlots())
         for (DataModel model : plot.getModels())
            for (Object o : model.getDecorations().getRenderers())
               if (o instanceof ChartElement) ((ChartElement) o).select();
      getChart().repaint();
   }
}
