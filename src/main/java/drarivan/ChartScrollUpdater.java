package drarivan;

/**
 * The ChartScrollUpdater is registered as a listener with the
 * chart view. Whenever the view fires an update, it adjusts
 * the scroll bar of the panel to the current visible range.
 */
final class ChartScrollUpdater implements Updatable
{
	private ChartPanel panel;

   ChartScrollUpdater(ChartPanel panel)
   {
      this.panel=panel;
   }

   
   public final void update()
   {
      panel.updateScrollBar();
   }

   
   /**
    * Nothing to reset, since the scroll bar is recomputed on every update.
    */
   public final void reset()
   {
   }
}
