package drarivan;

/**
 * A base class for actions that operate on a chart.
 * The base class stores a reference to the ChartControl
 * that owns the chart so derived classes can access all
 * the UI components and the chart.
 */
public abstract class ChartAction extends ActionBase
{
   /**
    * Set once. getView reads the view on every call, so actions follow later setView changes.
    */
   private ChartControl chart;

   /**
    * Constructs a new instance
    *
    * @param chart The chart component to operate on
    */
   public ChartAction(ChartControl chart)
   {
      this.chart=chart;
   }

   /**
    * Get the chart view that is currently displayed in the
    * ChartControl.
    */
   public final ChartArea getView() {
      return chart.getView();
   }

   /**
    * Get the chart component on which we operate.
    */
   public final ChartControl getChart() {
      return chart;
   }

   /**
    * Get the chart surface held by the chart's plot holder, or null
    * if it holds no ChartSurface.
    */
   protected final ChartSurface getSurface()
   {
      PlotHolder holder=chart.getPlotHolder();
      Object c=holder.get();

      // Also returns null when the holder is empty, since instanceof is false for null.
      if (c instanceof ChartSurface) {
         return (ChartSurface) c;
      }

      return null;
   }
}
