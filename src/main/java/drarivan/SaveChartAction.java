package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the chart, with its data references and drawings, to an XML file.
 */
public final class SaveChartAction extends ChartAction
{
   /**
    * Creates the action for the given chart.
    */
   public SaveChartAction(ChartControl chart)
   {
      super(chart);
      configure("Save", "Save Chart", IconLoader.load("charting.window", "save", "png"));
   }

   /**
    * Asks for a file and writes the view under a Charts root.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      try {
         File f=new FileChooser(new String[] {"xml"}).choose(FileChooserMode.Save);
         if (f==null) return;
         Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Element root=(Element) doc.appendChild(doc.createElement("Charts"));
         SeriesXmlCodec.createChartCodec().writeCharts(root, getView());
         XmlWriter.write(doc, new FileOutputStream(f), "UTF-8", null);
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
      }
   }
}
