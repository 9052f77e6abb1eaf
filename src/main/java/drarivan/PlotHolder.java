package drarivan;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * Holds the chart surface in its centre and the chart toolbars above and below it.
 */
public final class PlotHolder extends JPanel
{
   private final Component content;
   private ActionToolbar top, bottom;

   public PlotHolder(Component content)
   {
      super(new BorderLayout());
      this.content=content;
      add(content, BorderLayout.CENTER);
   }

   /**
    * Returns the held content, the ChartSurface.
    */
   public Component get()
   {
      return content;
   }

   /**
    * Puts the toolbar above the content, replacing an earlier one.
    */
   public void setTopToolbar(ActionToolbar bar)
   {
      if (top!=null) remove(top);
      top=bar;
      add(bar, BorderLayout.NORTH);
      revalidate();
   }

   /**
    * Puts the toolbar below the content, replacing an earlier one.
    */
   public void setBottomToolbar(ActionToolbar bar)
   {
      if (bottom!=null) remove(bottom);
      bottom=bar;
      add(bar, BorderLayout.SOUTH);
      revalidate();
   }
}
