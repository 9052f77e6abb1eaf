package drarivan;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

/**
 * A mouse tool: the x range dragged over in a plot becomes the visible range.
 */
public final class ChartZoomTool extends ChartAction implements MouseInputListener
{
   private CoordinateMapper mapper;
   private Rectangle bounds;
   private double x0;

   /**
    * Creates the zoom tool for the given chart.
    */
   public ChartZoomTool(ChartControl chart)
   {
      super(chart);
      configure("Zoom", "Zoom to a dragged range", IconLoader.load("charting.window", "zoom", "png"));
   }

   /**
    * Makes this the surface's mouse tool until the next release.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      surface.setMouseTool(this);
   }

   /**
    * Remembers the data x where the drag starts.
    */
   public void mousePressed(MouseEvent e)
   {
      mapper=null;
      Plot plot=getSurface().plotAt(e.getX(), e.getY());
      if (plot==null || plot.getModels().length==0) return;
      mapper=plot.getModels()[0].getMapper();
      bounds=plot.getTitle().getBounds();
      x0=mapper.toDataX(e.getX(), bounds);
   }

   /**
    * Sets the dragged range as the view, then gives the mouse back to the surface.
    */
   public void mouseReleased(MouseEvent e)
   {
      ChartSurface surface=getSurface();
      if (mapper!=null) {
         double x1=mapper.toDataX(e.getX(), bounds);
         if (x1!=x0) getView().getAxisManager().setRange(Math.min(x0, x1), Math.max(x0, x1));
         mapper=null;
      }
      surface.setMouseTool(null);
      getView().updateData();
      getChart().repaint();
   }

   /** Not used. */
   public void mouseClicked(MouseEvent e) {}

   /** Not used. */
   public void mouseEntered(MouseEvent e) {}

   /** Not used. */
   public void mouseExited(MouseEvent e) {}

   /** Not used. */
   public void mouseDragged(MouseEvent e) {}

   /** Not used. */
   public void mouseMoved(MouseEvent e) {}
}
