package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * A mouse tool that creates one drawing (or regression) of a given type: a drag places it, and
 * a multi-point drawing takes one more point per press until it is full or the right button ends
 * it.
 */
public final class DrawingTool extends ChartAction implements MouseInputListener
{
   private final Class<?> type;
   private ChartElement el;
   private DataModel model;
   private CoordinateMapper mapper;
   private Rectangle bounds;
   private IndexedSeries data;
   private double x0, y0;

   /**
    * Creates the tool for the given drawing class, labelled with the drawing's name.
    */
   public DrawingTool(ChartControl chart, Class<?> type)
   {
      super(chart);
      this.type=type;
      String name=newElement().getName();
      configure(name, name, null);
   }

   /**
    * Makes this the surface's mouse tool until the drawing is finished.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      surface.setMouseTool(this);
   }

   /**
    * Starts a drawing in the plot under the cursor, or adds a point to a multi-point drawing.
    */
   public void mousePressed(MouseEvent e)
   {
      ChartSurface surface=getSurface();
      if (el==null) {
         Plot plot=surface.plotAt(e.getX(), e.getY());
         if (plot==null || plot.getModels().length==0) return;
         model=plot.getModels()[0];
         mapper=model.getMapper();
         bounds=plot.getTitle().getBounds();
         data=DataSources.seriesOf(model, null);
         el=newElement();
         el.setColor(Color.BLUE);
         el.setStroke(new BasicStroke(1f));
         el.setFont(new Font("Dialog", Font.PLAIN, 10));
         if (data!=null) el.setHitTarget(data.getKey());
         x0=mapper.toDataX(e.getX(), bounds);
         y0=mapper.toDataY(e.getY(), bounds);
         el.calculatePoints(data, x0, y0, x0, y0);
         model.getDecorations().addRenderer(el);
         surface.refresh();
      }
      else if (el instanceof PolylineElement) {
         if (!SwingUtilities.isLeftMouseButton(e)) {
            finish();
            return;
         }
         // A first press without a drag leaves point 1 on point 0, so the next press places it.
         int i = el.getPoints().size();
         if (i == 2 && el.getPoint(1).equals(el.getPoint(0))) i = 1;
         ((PolylineElement) el).setPoint(data, i, mapper.toDataX(e.getX(), bounds), mapper.toDataY(e.getY(), bounds));
         surface.refresh();
      }
   }

   /**
    * Moves the last point of a multi-point drawing, or spans the drawing from the press point.
    */
   public void mouseDragged(MouseEvent e)
   {
      if (el==null) return;
      double x=mapper.toDataX(e.getX(), bounds), y=mapper.toDataY(e.getY(), bounds);
      if (el instanceof PolylineElement && el.getPoints().size()>2)
         ((PolylineElement) el).setPoint(data, el.getPoints().size()-1, x, y);
      else
         el.calculatePoints(data, x0, y0, x, y);
      getSurface().refresh();
   }

   /**
    * Finishes the drawing, unless a multi-point drawing still takes more points.
    */
   public void mouseReleased(MouseEvent e)
   {
      if (el==null) return;
      if (el instanceof PolylineElement && el.getPoints().size()<((PolylineElement) el).getMaxPoints()) return;
      finish();
   }

   /** Not used. */
   public void mouseClicked(MouseEvent e) {}

   /** Not used. */
   public void mouseEntered(MouseEvent e) {}

   /** Not used. */
   public void mouseExited(MouseEvent e) {}

   /** Not used. */
   public void mouseMoved(MouseEvent e) {}

   private void finish()
   {
      ChartSurface surface=getSurface();
      surface.setMouseTool(null);
      new CreateSeriesEdit(surface, el, model);
      el=null;
   }

   private ChartElement newElement()
   {
      try {
         return (ChartElement) type.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException ex) {
         throw new IllegalArgumentException(ex);
      }
   }
}
