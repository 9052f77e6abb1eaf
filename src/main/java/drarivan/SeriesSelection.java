package drarivan;

/**
 * A selected drawing: a ChartElement in the decorations of one of the plot's models.
 */
public final class SeriesSelection extends ChartSelection
{
   private final ChartElement element;

   public SeriesSelection(Plot plot, ChartElement element)
   {
      super(plot);
      this.element=element;
   }

   /**
    * Returns the selected drawing.
    */
   public ChartElement getElement()
   {
      return element;
   }

   /**
    * Returns the name of the drawing.
    */
   @Override
   public String toString()
   {
      return element.getName();
   }
}
