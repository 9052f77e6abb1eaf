/*
 * Prints the chart surface on one page. A Printable draws it inside the page's margins at the
 * largest scale that keeps its aspect ratio, and printing starts only if the user approves the
 * print dialog.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * Prints the chart surface on one page, scaled to fit.
 */
public final class ExportPrintAction extends ChartAction
{
   /**
    * Creates the print action for the given chart.
    */
   public ExportPrintAction(ChartControl chart)
   {
      super(chart);
      configure("Print", "Print", IconLoader.load("charting.window", "print", "png"));
   }

   /**
    * Shows the print dialog and prints page 0.
    */
   public void actionPerformed(ActionEvent e)
   {
      final ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      PrinterJob job=PrinterJob.getPrinterJob();
      job.setPrintable(new Printable() {
         public int print(java.awt.Graphics graphics, PageFormat pf, int page) {
            // The printer job asks for pages 0, 1, 2 and so on until NO_SUCH_PAGE is returned, so
            // only page 0 is printed.
            if (page>0) return NO_SUCH_PAGE;
            Graphics2D g=(Graphics2D) graphics;
            // The translation is applied before scaling, so the margin offset stays in page units.
            g.translate(pf.getImageableX(), pf.getImageableY());
            // The smaller ratio makes both sides fit. For example, a 468x648 area and a 936x600
            // surface give min(0.5, 1.08) = 0.5. Using Math.max(1, ...) keeps a zero-sized surface
            // from dividing by zero.
            double scale=Math.min(pf.getImageableWidth()/Math.max(1, surface.getWidth()), pf.getImageableHeight()/Math.max(1, surface.getHeight()));
            g.scale(scale, scale);
            surface.printAll(g);
            return PAGE_EXISTS;
         }
      });
      try {
         // Printing errors and cancellation exceptions are reported to the user rather than
         // thrown.
         if (job.printDialog()) job.print();
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
      }
   }
}
