package drarivan;

import java.awt.BorderLayout;

/**
 * A workspace window showing a chart with its toolbars and the chart menus.
 */
@SuppressWarnings("serial")
public final class ChartWindow extends BaseWindow
{
   private final ChartPanel chartPanel=new ChartPanel();

   /**
    * Creates the window with the given title, showing the given chart.
    */
   public ChartWindow(String title, ChartArea chart)
   {
      super();
      setTitle(title);
      setLayout(new BorderLayout());
      add(chartPanel, BorderLayout.CENTER);
      chartPanel.addActions();
      chartPanel.setView(chart);
   }

   /**
    * Returns the Drawings, Regressions, Indicators and Chart menus.
    */
   @Override
   public MenuEntry[] getMenus()
   {
      return ChartMenu.createMenus(chartPanel.getChart());
   }

   /**
    * Returns null: the window adds no toolbars.
    */
   @Override
   public Node[] getToolbars()
   {
      return null;
   }
}
