package drarivan;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;

/**
 * The interaction layer of the chart: paints the view and handles the mouse (selecting series and
 * drawings, dragging handles and drawings, moving a series to another plot, dragging the divider
 * between plots, double-click for properties). A mouse tool, when set, gets every mouse event
 * instead.
 */
public final class ChartSurface extends JComponent implements MouseListener, MouseMotionListener, Updatable
{
   private final ChartControl component;
   private final ChartMouseHandler mouseHandler;
   private ChartSelection selected;
   private MouseInputListener tool;

   /** The drag started by the last press: a divider (index of the lower plot), a handle or a drawing. */
   private int divider=-1;
   private DragHandle handle;
   private ChartElement element;
   private CoordinateMapper mapper;
   private Rectangle area;
   private IndexedSeries data;
   private double lastX, lastY;

   public ChartSurface(ChartControl component)
   {
      this.component=component;
      setFocusable(true);
      addMouseListener(this);
      addMouseMotionListener(this);
      mouseHandler=new ChartMouseHandler(this);
   }

   /**
    * Returns the chart component this surface belongs to.
    */
   public ChartControl getComponent()
   {
      return component;
   }

   /**
    * Returns the displayed view.
    */
   public ChartArea getView()
   {
      return component.getView();
   }

   /**
    * Returns the chart component's edit manager.
    */
   public EditManager getEditManager()
   {
      return component.getEditManager();
   }

   /**
    * Repaints the surface.
    */
   public void refresh()
   {
      repaint();
   }

   /**
    * Returns the plot under the point, or null.
    */
   public Plot plotAt(int x, int y)
   {
      return ChartHitTester.plotAt(getView(), x, y);
   }

   /**
    * Returns the selection: a SeriesElement (a series), a SeriesSelection (a drawing) or null.
    */
   public ChartSelection getSelected()
   {
      return selected;
   }

   /**
    * Replaces the selection; a selected drawing shows its handles.
    */
   public void setSelected(ChartSelection s)
   {
      if (selected instanceof SeriesSelection) ((SeriesSelection) selected).getElement().deselect();
      selected=s;
      if (s instanceof SeriesSelection) ((SeriesSelection) s).getElement().select();
      repaint();
   }

   /**
    * Sets the tool that gets every mouse event; null restores the default handling.
    */
   public void setMouseTool(MouseInputListener tool)
   {
      this.tool=tool;
   }

   /**
    * Repaints after a view update.
    */
   public void update()
   {
      repaint();
   }

   /**
    * Repaints after a layout reset.
    */
   public void reset()
   {
      repaint();
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      ChartArea view=getView();
      if (view==null) return;
      view.setBounds(0, 0, getWidth(), getHeight());
      view.paint((Graphics2D) g);
   }

   /**
    * Starts a divider drag, a handle drag or a drawing drag, or selects the series or drawing
    * under the cursor.
    */
   public void mousePressed(MouseEvent e)
   {
      requestFocusInWindow();
      if (tool!=null) {
         tool.mousePressed(e);
         return;
      }
      divider=-1;
      handle=null;
      element=null;
      ChartArea view=getView();
      if (view==null) return;
      int x=e.getX(), y=e.getY();

      List<Plot> plots=view.getPlots();
      for (int i=1; i<plots.size(); i++) {
         if (Math.abs(y-plots.get(i).getBounds().y)<=2) {
            divider=i;
            return;
         }
      }

      Plot p=plotAt(x, y);
      if (p==null) {
         setSelected(null);
         return;
      }
      Rectangle bounds=p.getTitle().getBounds();
      Rectangle hitBox=new Rectangle(x-3, y-3, 6, 6);

      for (Object o : p.getSeries()) {
         DataModel model=((PlotSeries) o).getModel();
         CoordinateMapper m=model.getMapper();
         if (m.getXAxis()==null || m.getYAxis()==null) continue;
         IndexedSeries d=firstSeries(model);
         List<?> decorations=model.getDecorations().getRenderers();

         if (selected instanceof SeriesSelection) {
            ChartElement el=((SeriesSelection) selected).getElement();
            if (decorations.contains(el)) {
               DragHandle h=el.getPoints().findHandleAt(m, bounds, m.toDataX(x, bounds), m.toDataY(y, bounds));
               if (h!=null) {
                  startDrag(m, bounds, d, x, y);
                  handle=h;
                  element=el;
                  return;
               }
            }
         }

         for (int i=decorations.size()-1; i>=0; i--) {
            Object decoration=decorations.get(i);
            if (decoration instanceof ChartElement && ((ChartElement) decoration).hitTest(m, bounds, hitBox)) {
               setSelected(new SeriesSelection(p, (ChartElement) decoration));
               startDrag(m, bounds, d, x, y);
               element=(ChartElement) decoration;
               return;
            }
         }

         for (Object row : model.getRows()) {
            SeriesGroup group=(SeriesGroup) row;
            for (Object item : group.getItems()) {
               if (item instanceof Series && ((Series) item).getRenderer().hitTest(bounds, m, ((Series) item).getData(), hitBox)) {
                  setSelected(new SeriesElement(p, model, group, (Series) item));
                  return;
               }
            }
         }
      }
      setSelected(null);
   }

   /**
    * Moves the divider, the handle or the drawing that the press started to drag.
    */
   public void mouseDragged(MouseEvent e)
   {
      if (tool!=null) {
         tool.mouseDragged(e);
         return;
      }
      if (divider>0) {
         Rectangle lower=getView().getPlots().get(divider).getBounds();
         getView().getLayoutManager().resizePlot(divider, lower.y+lower.height-e.getY());
      }
      else if (handle!=null) {
         element.setPointLocation(handle, data, mapper.toDataX(e.getX(), area), mapper.toDataY(e.getY(), area));
      }
      else if (element!=null) {
         double x=mapper.toDataX(e.getX(), area), y=mapper.toDataY(e.getY(), area);
         element.translate(data, x-lastX, y-lastY);
         lastX=x;
         lastY=y;
      }
      else return;
      refresh();
   }

   /**
    * Ends a drag; a release without one, with a series selected, may move the series to the
    * plot under the cursor.
    */
   public void mouseReleased(MouseEvent e)
   {
      if (tool!=null) {
         tool.mouseReleased(e);
         return;
      }
      boolean dragged=divider>0 || element!=null;
      divider=-1;
      handle=null;
      element=null;
      if (!dragged && selected instanceof SeriesElement) mouseHandler.handleClick(e);
   }

   /**
    * A double click opens the properties of the selected series.
    */
   public void mouseClicked(MouseEvent e)
   {
      if (tool!=null) {
         tool.mouseClicked(e);
         return;
      }
      if (e.getClickCount()==2) mouseHandler.handleDoubleClick(e);
   }

   /**
    * Passed to the mouse tool only.
    */
   public void mouseMoved(MouseEvent e)
   {
      if (tool!=null) tool.mouseMoved(e);
   }

   /**
    * Passed to the mouse tool only.
    */
   public void mouseEntered(MouseEvent e)
   {
      if (tool!=null) tool.mouseEntered(e);
   }

   /**
    * Passed to the mouse tool only.
    */
   public void mouseExited(MouseEvent e)
   {
      if (tool!=null) tool.mouseExited(e);
   }

   private void startDrag(CoordinateMapper m, Rectangle bounds, IndexedSeries d, int x, int y)
   {
      mapper=m;
      area=bounds;
      data=d;
      lastX=m.toDataX(x, bounds);
      lastY=m.toDataY(y, bounds);
   }

   /**
    * The first IndexedSeries of the model's first row, or null.
    */
   private static IndexedSeries firstSeries(DataModel model)
   {
      if (model.getRows().isEmpty()) return null;
      for (Object item : model.getRows().get(0).getItems()) {
         Labeled d=((SeriesItem) item).getData();
         if (d instanceof IndexedSeries) return (IndexedSeries) d;
      }
      return null;
   }
}
