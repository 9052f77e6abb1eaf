/*
 * Chart type titled "MATH", the key under which ChartXmlCodec registers and re-creates it; its
 * constructor builds an axis range manager from its plot list and a legend.
 */
package drarivan;

/**
 * Functional chart type.
 */
public class MathChart extends ChartArea {
  private AxisRangeManager axes;
  private Legend legend;

  @Override
  public final AxisRangeManager getAxisManager() {
    return axes;
  }

  @Override
  public final Legend getLegend() {
    return legend;
  }

  public MathChart() {
    axes = new AxisRangeManager(this.getPlots());
    legend = new Legend();
  }

  @Override
  public final String getTitle() {
    return "MATH";
  }
}
