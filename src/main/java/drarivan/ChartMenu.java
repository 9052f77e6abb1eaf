package drarivan;

/**
 * Builds the chart window's menus: Drawings, Regressions, Indicators and Chart.
 */
public final class ChartMenu
{
   /** The drawings offered in the Drawings menu (and read back from chart files). */
   static final Class<?>[] DRAWINGS={ Line.class, HorizontalLine.class, Arc.class, MultiLine.class,
      ElliottWaves.class, FibonacciTimeZones.class, FibonacciTrendChannel.class, FibonacciTrendGrid.class,
      GannFan.class, SpeedResistanceFan.class };

   /** The regressions offered in the Regressions menu (and read back from chart files). */
   static final Class<?>[] REGRESSIONS={ PolynomialRegression.class, LogarithmicRegression.class,
      PotentialRegression.class, HyperbolicRegression.class, KernelRegression.class };

   private ChartMenu()
   {
   }

   /**
    * Returns the four menus acting on the given chart.
    */
   public static MenuEntry[] createMenus(ChartControl chart)
   {
      MenuEntry drawings=new MenuEntry("Drawings");
      for (Class<?> c : DRAWINGS) drawings.add(new DrawingTool(chart, c));

      MenuEntry regressions=new MenuEntry("Regressions");
      for (Class<?> c : REGRESSIONS) regressions.add(new DrawingTool(chart, c));

      MenuEntry indicators=new MenuEntry("Indicators");
      for (Indicator i : Indicator.createAll()) indicators.add(new IndicatorAction(chart, i));

      MenuEntry other=new MenuEntry("Chart");
      other.add(new ExportCsvAction(chart));

      return new MenuEntry[] { drawings, regressions, indicators, other };
   }
}
