/*
 * Statistics window with one cross-plot tab; update also retitles it, for example "A, B -
 * Statistics".
 */
package drarivan;

public final class StatisticsFrame extends MultiPlotPanel {

	public StatisticsFrame() {
		super("Statistics");
		super.addPlots(new DataListener[] {
			new CrossPlotPanel()
		});
	}
	
	@Override
	public final void update(String xName, String yName, double[] x, double[] y) {
		super.update(xName, yName, x, y);
		super.setTitle(xName + ", " + yName + " - Statistics");
	}
	
}
