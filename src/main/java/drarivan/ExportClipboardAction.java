package drarivan;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;

/**
 * Copies the rendered chart surface to the system clipboard as an image.
 */
public final class ExportClipboardAction extends ChartAction
{
   /**
    * Creates the export action for the given chart.
    */
   public ExportClipboardAction(ChartControl chart)
   {
      super(chart);
      configure("Clipboard", "Copy image to clipboard", IconLoader.load("charting.window", "clipboard", "png"));
   }

   /**
    * Puts the surface image on the clipboard.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      final Image image=ExportImageAction.render(surface);
      Transferable t=new Transferable() {
         public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.imageFlavor}; }
         public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.imageFlavor.equals(f); }
         public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(f)) throw new UnsupportedFlavorException(f);
            return image;
         }
      };
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t, null);
   }
}
