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
      ChartSurface surface=getPlot();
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
         DrawingXmlCodec dc=SeriesXmlCodec.createDrawingCodec();
         Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Element tmp=(Element) doc.appendChild(doc.createElement("Drawings"));
         dc.writeDrawings(tmp, el);
         copy=dc.readDrawings(tmp)[0];
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
         return;
      }

      CoordinateMapper m=model.getStyle();
      Rectangle b=plot.getTitle().getBounds();
      double dx=m.toDataX(b.x+10, b)-m.toDataX(b.x, b);
      double dy=m.toDataY(b.y+10, b)-m.toDataY(b.y, b);
      copy.extendRange(DataSources.seriesOf(model, copy), dx, dy);

      model.getDecorations().addRenderer(copy);
      new CreateSeriesEdit(surface, copy, model);
   }
}
