package drarivan;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Exports the chart surface as a PNG image file.
 */
public final class ExportImageAction extends ChartAction
{
   /**
    * Creates the export action for the given chart.
    */
   public ExportImageAction(ChartControl chart)
   {
      super(chart);
      configure("Image", "Export as PNG image", IconLoader.load("charting.window", "image", "png"));
   }

   /**
    * Asks for a file and writes the rendered surface to it.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      try {
         File file=new FileChooser(new String[] {"png"}).choose(FileChooserMode.Save);
         if (file==null) return;
         ImageIO.write(render(surface), "png", file);
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
      }
   }

   /**
    * Renders a component into an RGB image of its size (at least 1x1).
    */
   static BufferedImage render(JComponent c)
   {
      BufferedImage image=new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_RGB);
      Graphics2D g=image.createGraphics();
      c.printAll(g);
      g.dispose();
      return image;
   }
}
