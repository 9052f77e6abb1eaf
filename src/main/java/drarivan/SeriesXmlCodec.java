package drarivan;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The concrete data codec of chart files: a dataset is written as a reference to the dataset
 * store, range data as intervals and other indexed series as points.
 */
public final class SeriesXmlCodec extends DataXmlCodec
{
   /**
    * Creates the codec with the drawing codec used for the data groups' layers.
    */
   public SeriesXmlCodec(DrawingXmlCodec dc) throws IllegalAccessException, InstantiationException
   {
      super(dc);
   }

   /**
    * Writes the name and a dataset reference, or the kind and one child per index.
    */
   @Override
   protected void writeDetail(Element e, Labeled data)
   {
      e.setAttribute("name", data.getName());
      if (data instanceof DataTable) {
         e.setAttribute("dataset", data.getKey().getId());
         e.setAttribute("group", data.getKey().getGroup());
      }
      else if (data instanceof RangeSeries) {
         RangeSeries s=(RangeSeries) data;
         e.setAttribute("kind", "RANGE");
         for (int i=0; i<s.getCount(); i++) {
            Element c=(Element) e.appendChild(e.getOwnerDocument().createElement("Interval"));
            c.setAttribute("first", Double.toString(s.getFirstX(i)));
            c.setAttribute("last", Double.toString(s.getLastX(i)));
            c.setAttribute("y", Double.toString(s.getY(i)));
         }
      }
      else if (data instanceof IndexedSeries) {
         IndexedSeries s=(IndexedSeries) data;
         e.setAttribute("kind", "XY");
         for (int i=0; i<s.getCount(); i++) {
            Element c=(Element) e.appendChild(e.getOwnerDocument().createElement("Item"));
            c.setAttribute("x", Double.toString(s.getX(i)));
            c.setAttribute("y", Double.toString(s.getY(i)));
         }
      }
   }

   /**
    * Reads the data back: a referenced dataset from the store (null if it is gone), or the
    * written points; null without a kind.
    */
   @Override
   protected Labeled readDetail(Element e)
   {
      if (e.hasAttribute("dataset"))
         return DataRepository.getStore().load(e.getAttribute("dataset"), e.getAttribute("group"));
      String name=e.getAttribute("name");
      String kind=e.getAttribute("kind");
      if ("RANGE".equals(kind)) {
         List<Element> items=DomUtil.childElements(e, "Interval");
         return new RangeData(name, column(items, "first"), column(items, "last"), column(items, "y"));
      }
      if ("XY".equals(kind)) {
         List<Element> items=DomUtil.childElements(e, "Item");
         return new DataSeries(name, column(items, "x"), column(items, "y"));
      }
      return null;
   }

   private static double[] column(List<Element> items, String attribute)
   {
      double[] v=new double[items.size()];
      for (int i=0; i<v.length; i++) v[i]=Double.parseDouble(items.get(i).getAttribute(attribute));
      return v;
   }

   /**
    * A drawing codec that knows every drawing and regression of the chart menus, containers and
    * text labels.
    */
   static DrawingXmlCodec createDrawingCodec() throws ReflectiveOperationException
   {
      DrawingXmlCodec dc=new DrawingXmlCodec();
      for (Class<?> c : ChartMenu.DRAWINGS) dc.registerDrawingType(c);
      for (Class<?> c : ChartMenu.REGRESSIONS) dc.registerDrawingType(c);
      dc.registerDrawingType(ContainerElement.class);
      dc.registerDrawingType(TextAnnotation.class);
      return dc;
   }

   /**
    * A chart codec using this data codec and a full drawing codec.
    */
   static ChartXmlCodec createChartCodec() throws ReflectiveOperationException
   {
      DrawingXmlCodec dc=createDrawingCodec();
      return new ChartXmlCodec(new SeriesXmlCodec(dc), dc);
   }

   /**
    * Range data read back from a file: x is the interval start.
    */
   private static final class RangeData extends DataSeries implements RangeSeries
   {
      private final double[] first, last;

      RangeData(String name, double[] first, double[] last, double[] y)
      {
         super(name, first, y);
         this.first=first;
         this.last=last;
      }

      public double getFirstX(int i)
      {
         return first[i];
      }

      public double getLastX(int i)
      {
         return last[i];
      }
   }
}
