package drarivan;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Duplicates the selected drawing: a deep copy made through the drawing codec, moved 10 pixels
 * right and down.
 */
public final class DuplicateAction extends ChartAction
{
   /**
    * Creates the duplicate action for the given chart.
    */
   public DuplicateAction(ChartControl chart)
   {
      super(chart);
      configure("Duplicate", "Duplicate", IconLoader.load("charting.window", "duplicate", "png"));
   }

   /**
    * Adds the copy to the drawing's model as an undoable edit.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      if (!(surface.getSelected() instanceof SeriesSelection)) {
         JOptionPane.showMessageDialog(null, "The action is not possible for this object");
         return;
      }
      SeriesSelection sel=(SeriesSelection) surface.getSelected();
      ChartElement el=sel.getElement();
      Plot plot=sel.getPlot();
      DataModel model=DataSources.findModel(plot, el);

      ChartElement copy;
      try {
         // The copy goes through XML.
         DrawingXmlCodec codec=SeriesXmlCodec.createDrawingCodec();
         Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Element tmp=(Element) doc.appendChild(doc.createElement("Drawings"));
         codec.writeDrawings(tmp, el);
         copy=codec.readDrawings(tmp)[0];
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
         return;
      }

      CoordinateMapper mapper=model.getMapper();
      Rectangle bounds=plot.getTitle().getBounds();
      double dx=mapper.toDataX(bounds.x+10, bounds)-mapper.toDataX(bounds.x, bounds);
      double dy=mapper.toDataY(bounds.y+10, bounds)-mapper.toDataY(bounds.y, bounds);
      copy.translate(DataSources.seriesOf(model, copy), dx, dy);

      model.getDecorations().addRenderer(copy);
      new CreateSeriesEdit(surface, copy, model);
   }
}
