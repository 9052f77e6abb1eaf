package drarivan;

/**
 * A selected series: the item together with its row, its scale and its plot.
 */
public final class SeriesElement extends ChartSelection
{
   private final DataModel scale;
   private final SeriesGroup group;
   private final Series series;

   public SeriesElement(Plot plot, DataModel scale, SeriesGroup group, Series series)
   {
      super(plot);
      this.scale=scale;
      this.group=group;
      this.series=series;
   }

   /**
    * Returns the model (y-scale) that holds the series.
    */
   public DataModel getScale()
   {
      return scale;
   }

   /**
    * Returns the row that holds the series.
    */
   public SeriesGroup getGroup()
   {
      return group;
   }

   /**
    * Returns the selected series item.
    */
   public Series getSeries()
   {
      return series;
   }

   /**
    * Returns the name of the series data.
    */
   @Override
   public String toString()
   {
      return series.getData().getName();
   }
}
