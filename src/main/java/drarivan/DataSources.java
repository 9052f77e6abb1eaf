package drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the data behind a chart: its sources, the model holding a drawing, and the series a
 * drawing refers to.
 */
public final class DataSources
{
   private DataSources()
   {
   }

   /**
    * The distinct data of every item of every row of every model of every plot, in order.
    */
   public static Labeled[] find(ChartArea view)
   {
      List<Labeled> result=new ArrayList<Labeled>();
      for (Plot plot : view.getPlots())
         for (DataModel model : plot.getModels())
            for (SeriesGroup row : model.getRows())
               for (SeriesItem item : row.getItems()) {
                  Labeled data=item.getData();
                  if (!result.contains(data)) result.add(data);
               }
      return result.toArray(new Labeled[result.size()]);
   }

   /**
    * The model of the plot whose decorations hold this very element, or null.
    */
   public static DataModel findModel(Plot plot, ChartElement el)
   {
      for (DataModel model : plot.getModels())
         for (Object o : model.getDecorations().getRenderers())
            if (o==el) return model;
      return null;
   }

   /**
    * The series the element refers to (its hit target), else the first indexed series of the
    * model; null for a null model.
    */
   public static IndexedSeries seriesOf(DataModel model, ChartElement el)
   {
      if (model==null) return null;
      IndexedSeries s=EstimationOptions.findSeries(model, el==null ? null : el.getHitTarget());
      if (s!=null) return s;
      for (SeriesGroup row : model.getRows())
         for (SeriesItem item : row.getItems()) {
            Labeled data=item.getData();
            if (data instanceof IndexedSeries) return (IndexedSeries) data;
         }
      return null;
   }
}
