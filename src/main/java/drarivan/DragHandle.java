/*
 * A point in data coordinates that is drawn and hit-tested on screen as a small circle or square,
 * converted through a CoordinateMapper within the given bounds. It stays at NaN until a position
 * is set.
 */
package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public final class DragHandle extends Point2D.Double
   implements Serializable, Cloneable
{
   /**
    * One stroke instance is shared by all handles and is left out of serialisation.
    */
   private static transient Stroke stroke=new BasicStroke();
   private   int            size=6;
   private Paint  outlinePaint = Color.GRAY;

   public DragHandle()
   {
	   super.setLocation(java.lang.Double.NaN, java.lang.Double.NaN);
   }

   public final void draw(Graphics2D g, CoordinateMapper mapper,
      Rectangle bounds, MarkerShape type)
   {
	   g.setStroke(stroke);
       g.setColor(Color.BLACK);

      // The shape is centred on the handle's screen point: at screen x 100 with size 6, left is 97
      // and the shape spans 97 to 103.
      int left=screenX(mapper, bounds)-size/2;
      int top=screenY(mapper, bounds)-size/2;

      if (MarkerShape.Arc==type) {
    	  g.fillOval(left, top, size, size);
       g.setPaint(outlinePaint);
       g.drawOval(left, top, size, size);
      }

      if (MarkerShape.Rect==type) {
    	  g.fillRect(left, top, size, size);
       g.setPaint(outlinePaint);
       g.drawRect(left, top, size, size);
      }

      // SmallRect uses a side of size-2, which is 4 pixels by default, centred in the same way.
      if (MarkerShape.SmallRect==type) {
         left=screenX(mapper, bounds)-(size-2)/2;
         top=screenY(mapper, bounds)-(size-2)/2;
         g.fillRect(left, top, size-2, size-2);
      g.setPaint(outlinePaint);
      g.drawRect(left, top, size-2, size-2);
     }
   }

   public final int screenX(CoordinateMapper mapper, Rectangle bounds)
   {
      return (int) mapper.toScreenX(x, bounds);
   }

   public final int screenY(CoordinateMapper mapper, Rectangle bounds)
   {
      return (int) mapper.toScreenY(y, bounds);
   }

   public final void setHandlePosition(double x, double y)
   {
      setLocation(x, y);
   }

   public final void setHandleX(double newX)
   {
      x=newX;
   }

   public final void setHandleY(double newY)
   {
      y=newY;
   }

   public final boolean hitTest(CoordinateMapper mapper,
      Rectangle bounds, double mouseX, double mouseY)
   {
      // The hit box is 4 pixels wider than the drawn shape. For screen x 100, dp is 10 and left is
      // 95, so screen x from 95 to 104 hits. The mouse position goes through the same mapper, so
      // it must be passed in data coordinates.
      int dp=size+4;
      int left=screenX(mapper, bounds)-dp/2;
      int top=screenY(mapper, bounds)-dp/2;

      int sx=(int) mapper.toScreenX(mouseX, bounds);
      int sy=(int) mapper.toScreenY(mouseY, bounds);

      return (sx>=left && sy>=top &&
         sx<left+dp && sy<top+dp);
   }

   public final boolean overlaps(CoordinateMapper mapper,
      Rectangle bounds, Rectangle2D otherBounds)
   {
      return otherBounds.intersects(screenX(mapper, bounds),
         screenY(mapper, bounds), size, size);
   }
}
