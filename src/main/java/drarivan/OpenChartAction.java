package drarivan;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Opens a chart file written by SaveChartAction and shows its first chart.
 */
public final class OpenChartAction extends ChartAction
{
   /**
    * Creates the action for the given chart.
    */
   public OpenChartAction(ChartControl chart)
   {
      super(chart);
      configure("Open", "Open Chart", IconLoader.load("charting.window", "open", "png"));
   }

   /**
    * Reads the file, prepares every drawing against its data (regressions refit) and shows the
    * first chart.
    */
   public void actionPerformed(ActionEvent e)
   {
      if (getSurface()==null || getView()==null) return;
      try {
         File f=new FileChooser(new String[] {"xml"}).choose(FileChooserMode.Open);
         if (f==null) return;
         Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
         ChartArea[] charts=SeriesXmlCodec.createChartCodec().readCharts(doc.getDocumentElement());
         if (charts.length==0) return;
         ChartArea v=charts[0];
         for (Plot plot : v.getPlots())
            for (DataModel model : plot.getModels())
               for (Object o : model.getDecorations().getRenderers())
                  if (o instanceof ChartElement)
                     ((ChartElement) o).prepare(DataSources.seriesOf(model, (ChartElement) o));
         NewChartAction.chartPanel(getChart()).setView(v);
         v.resetLayout();
      }
      catch (Exception ex) {
         ErrorReporter.report(ex.toString());
      }
   }
}
