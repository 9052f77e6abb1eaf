package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of DragHandles. A handle's index is its list position, and indexes stay stable
 * because handles are only ever appended.
 */
public final class HandleList implements Serializable, Cloneable
{
   private List handles=new ArrayList();

   public HandleList()
   {
   }

   public final int addHandle(double x, double y)
   {
	   DragHandle handle=new DragHandle();
       handle.setHandlePosition(x, y);
       handles.add(handle);
       // Returns the new handle's index, e.g. 0 for the first handle added.
       return handles.size()-1;
   }

   public final void draw(Graphics2D g,
      CoordinateMapper mapper, Rectangle bounds, MarkerShape type)
   {
      Iterator i=handles.iterator();

      while (i.hasNext()) {
    	  DragHandle handle=(DragHandle) i.next();
         handle.draw(g, mapper, bounds, type);
      }
   }

   public final void drawConnector(Graphics2D g,
      CoordinateMapper mapper, Rectangle bounds, int h1, int h2)
   {
	   // Joins handles h1 and h2. getHandle appends NaN handles when the list is shorter than
	   // that.
	   DragHandle handle1=getHandle(h1);
	   DragHandle handle2=getHandle(h2);

      g.drawLine(handle1.screenX(mapper, bounds), 
    		  handle1.screenY(mapper, bounds),
         handle2.screenX(mapper, bounds),
         handle2.screenY(mapper, bounds));
   }

   /**
    * Moves every handle by the same data-space offset, so their placement relative to each other
    * is kept.
    */
   public final void translate(double dx, double dy)
   {
      Iterator i=handles.iterator();

      while (i.hasNext()) {
    	  DragHandle handle=(DragHandle) i.next();
   	 
    	  handle.setHandlePosition(
    	         handle.getX()+dx, handle.getY()+dy);

      }
   }

   /**
    * Returns the first handle in list order whose hit box holds the point, so earlier handles win
    * where boxes overlap. Returns null if none is hit.
    */
   public final DragHandle findHandleAt(CoordinateMapper mapper,
      Rectangle bounds, double mouseX, double mouseY)
   {
      Iterator i=handles.iterator();

      while (i.hasNext()) {
    	  DragHandle handle=(DragHandle) i.next();
         if (handle.hitTest(mapper, bounds, mouseX, mouseY))
            return handle;
      }

      return null;
   }

   /**
    * Check if any handle in this list intersects
    * a Rect with specified bounds.
    */
   public final boolean intersectsAny(CoordinateMapper mapper,
      Rectangle bounds, Rectangle2D otherBounds)
   {
      Iterator i=handles.iterator();

      while (i.hasNext()) {
    	  DragHandle handle=(DragHandle) i.next();

         if (handle.overlaps(mapper, bounds, otherBounds))
            return true;
      }

      return false;
   }

   /**
    * Get handle number 'index'. If there is no handle here
    * already, the handle list is extended with new handles
    * up to that index.
    */
   public final DragHandle getHandle(int index)
   {
      // For example, with size 2 and index 4, handles 2, 3 and 4 are appended at NaN. A negative
      // index appends nothing and get throws IndexOutOfBoundsException.
      if (handles.size()-1<index) {
         for (int i=handles.size(); i<=index; i++)
            handles.add(new DragHandle());
      }

      return (DragHandle) handles.get(index);
   }

   public final int size()
   {
      return handles.size();
   }
}
