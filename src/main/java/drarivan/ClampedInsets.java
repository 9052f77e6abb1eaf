package drarivan;

/**
 * Holds four inset values, each limited to the range 0..100 when it is passed to the constructor.
 */
public final class ClampedInsets
{
      private double top;
      private double left;
      private double bottom, right;

      public ClampedInsets(double top, double left,
        double bottom, double right)
      {
        this.top=clamp(top);
        this.right=clamp(right);
        this.bottom=clamp(bottom);
        this.left=clamp(left);
      }

      /**
       * Values below 0 become 0 and values above 100 become 100, so -5 gives 0, 120 gives 100 and
       * 40 stays 40.
       */
      private static double clamp(double x)
      {
         if (x<0.0) return 0.0;
         if (x>100.0) return 100.0;
         return x;
      }

      public final double getTop()
      {
         return top;
      }

      
      public final double getBottom()
      {
         return bottom;
      }

      
      public final double getRight()
      {
         return right;
      }

      
      public final double getLeft()
      {
         return left;
      }

      
      public final void setRight(double right)
      {
         this.right=right;
      }

      
      public final void setBottom(double bottom)
      {
         this.bottom=bottom;
      }

      
      public final void setLeft(double left)
      {
         this.left=left;
      }
   }
