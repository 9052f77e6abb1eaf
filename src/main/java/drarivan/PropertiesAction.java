package drarivan;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Opens the properties of the selection: the price style of a series, or the parameters of a
 * drawing (with the fit statistics of a regression).
 */
public final class PropertiesAction extends ChartAction
{
   /**
    * Creates the properties action for the given chart.
    */
   public PropertiesAction(ChartControl chart)
   {
      super(chart);
      configure("Properties", "Properties", IconLoader.load("charting.window", "properties", "png"));
   }

   /**
    * Edits the selection; e may be null (double-click).
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartSurface surface=getSurface();
      if (surface==null || getView()==null) return;
      ChartSelection sel=surface.getSelected();

      if (sel instanceof SeriesElement) {
         new PriceStyleEdit(surface);
      }
      else if (sel instanceof SeriesSelection) {
         SeriesSelection s=(SeriesSelection) sel;
         ChartElement el=s.getElement();
         if (!el.getProperties().isEmpty())
            ParameterDialog.show(el.getName(), new ArrayList<Parameter>(el.getProperties().values()));
         // Refits a regression after its parameters changed.
         el.prepare(DataSources.seriesOf(DataSources.findModel(s.getPlot(), el), el));
         if (el instanceof RegressionModel && ((RegressionModel) el).getStatistics()!=null) {
            Object[][] statistics=((RegressionModel) el).getStatistics();
            JTable table=new JTable(Arrays.copyOfRange(statistics, 1, statistics.length), statistics[0]);
            JOptionPane.showMessageDialog(getChart(), new JScrollPane(table), el.getName(), JOptionPane.PLAIN_MESSAGE);
         }
         surface.refresh();
      }
      else {
         JOptionPane.showMessageDialog(null, "The action is not possible for this object");
      }
   }
}
