/*
 * Plots one series against its 1-based positions in a new chart each time analyze runs. It uses
 * the renderer given at construction, which is a line renderer by default, and its tab title is
 * fixed at construction.
 */
package drarivan;

/**
 * Defines the simple series analyzer.
 */
@SuppressWarnings("serial")
public final class SeriesPlotPanel extends BasePanel implements Analyzer {	
	private LineStyle renderer;
	private String title;
	
	public SeriesPlotPanel() {
		this("Data");
	}
	
	private SeriesPlotPanel(String title) {
		this(title, new LineRenderer());
	}
	
	public SeriesPlotPanel(String title, LineStyle renderer) {
		this.title = title;
		this.renderer = renderer;
	}
	
	@Override
	public final void analyze(String title, double[] series) {
		// Four values give x = 1, 2, 3 and 4.
		double[] x = new double[series.length];
		
		for(int i = 0; i < x.length; i++) {
			x[i] = i + 1;
		}
		
		MathChart chart = new MathChart();
		// The plotted series is named by the title passed to analyze, while getTitle returns the
		// title given at construction.
		DataSeries data = new DataSeries(title, x, series);
		Series item = new Series(data, this.renderer, null);
		DataXmlCodec.addDataModel(chart, 0, new SeriesItem[] { item }, null);
		this.getChart().setView(chart);		
	}	
	
	@Override
	public final String getTitle() {
		return this.title;
	}
}
