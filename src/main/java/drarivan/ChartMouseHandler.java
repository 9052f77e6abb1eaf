package drarivan;

import java.awt.event.MouseEvent;

/**
* Handles mouse events on the chart: moving the selected series to
* another plot and opening the properties of the selected series.
*/
public final class ChartMouseHandler
{
	private ChartSurface chart = null;

   public ChartMouseHandler(ChartSurface chart)
   {
	  this.chart = chart;
   }

   /**
   * On a left mouse button event, offers to move the selected series
   * to the plot under the cursor.
   * @param e - MouseEvent
   */
   public final void handleClick(MouseEvent e) {
	  if( MouseEvent.BUTTON1 == e.getButton() ) {
		  Plot target = chart.plotAt(e.getX(), e.getY());
		  // The MoveSeriesEdit constructor does all the work. It changes nothing when no series is
		  // selected or no plot lies under the cursor.
		  new MoveSeriesEdit(chart,target);
	   }
   }
   
   /**
    * On a double click with a series selected, opens its properties.
    * @param e - MouseEvent
    */
   public final void handleDoubleClick(MouseEvent e) {
	   
	   ChartSelection selected = chart.getSelected();
	   
	   SeriesElement series = null;
	   
	   if (selected instanceof SeriesElement) {
		   series = (SeriesElement) selected;
	   }
	   
	   // Needs exactly two clicks, so a triple click opens nothing.
	   if( e.getClickCount()==2 && series!=null ){
		   PropertiesAction propertiesAction = new PropertiesAction(chart.getComponent());
		   propertiesAction.actionPerformed(null);
	   }
   }
}
