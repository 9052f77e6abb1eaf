package drarivan;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

/**
 * Adds an indicator to the chart: over the selected series (or the first series of the first
 * window), either as an overlay on its scale or in a new window.
 */
public final class IndicatorAction extends ChartAction
{
   private final Indicator prototype;

   /**
    * Creates the action for the indicator's class, labelled with its name.
    */
   public IndicatorAction(ChartControl chart, Indicator prototype)
   {
      super(chart);
      this.prototype=prototype;
      configure(prototype.getName(), prototype.getName(), null);
   }

   /**
    * Asks for the parameters, computes the indicator and adds its series and marks to the chart.
    */
   public void actionPerformed(ActionEvent e)
   {
      ChartArea view=getView();
      ChartSurface surface=getSurface();
      if (view==null || surface==null) return;

      Indicator ind;
      try {
         ind=prototype.getClass().getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException ex) {
         ErrorReporter.report(ex.toString());
         return;
      }
      if (ind.getParameters().length>0)
         ParameterDialog.show(ind.getName(), Arrays.asList(ind.getParameters()));

      IndexedSeries source=null;
      DataModel model=null;
      ChartSelection sel=surface.getSelected();
      if (sel instanceof SeriesElement && ((SeriesElement) sel).getSeries().getData() instanceof IndexedSeries) {
         source=(IndexedSeries) ((SeriesElement) sel).getSeries().getData();
         model=((SeriesElement) sel).getScale();
      }
      else {
         List<Plot> plots=view.getPlots();
         if (!plots.isEmpty() && plots.get(0).getModels().length>0) {
            model=plots.get(0).getModels()[0];
            source=DataSources.seriesOf(model, null);
         }
      }
      if (source==null) return;

      ind.compute(source);

      if (ind.isOverlay()) {
         SeriesGroup group=new SeriesGroup();
         for (SeriesItem item : ind.createSeries()) group.addItem(item);
         RendererList layer=new RendererList();
         for (Axis a : ind.createDecorations()) layer.addRenderer(a);
         group.addLayer(layer);
         try {
            model.addRow(group);
         }
         catch (IllegalArgumentException ex) {
            // The same indicator with the same parameters is already on this scale.
            ErrorReporter.report(ex.getMessage());
            return;
         }
         view.resetLayout();
      }
      else {
         DataXmlCodec.addDataModel(view, view.getPlots().size(), ind.createSeries(), ind.createDecorations());
      }
      view.updateData();
      getChart().repaint();
   }
}
