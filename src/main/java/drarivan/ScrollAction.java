package drarivan;

import java.awt.event.ActionEvent;

/**
 * The left and right arrow keys of a chart: scroll the view. Constructing it installs both key
 * bindings.
 */
public final class ScrollAction extends ChartAction
{
   private final int steps;

   /**
    * Binds LEFT to scrolling back (this action) and RIGHT to scrolling forward on the chart.
    */
   public ScrollAction(ChartControl chart)
   {
      this(chart, -1);
      ZoomAction.bind(chart, "LEFT", "chartScrollLeft", this);
      ZoomAction.bind(chart, "RIGHT", "chartScrollRight", new ScrollAction(chart, +1));
   }

   private ScrollAction(ChartControl chart, int steps)
   {
      super(chart);
      configure("Scroll", "Scroll", null);
      this.steps=steps;
   }

   /**
    * Pans the view by the action's steps.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      getView().getAxisManager().panBy(steps);
      getView().updateData();
      getChart().repaint();
   }
}
