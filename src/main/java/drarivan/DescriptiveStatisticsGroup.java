package drarivan;

/**
 * Defines the group of statistical summary plots. The parent panel in which
 * the statistics analyzers are tabbed.
 */
public final class DescriptiveStatisticsGroup extends AnalyzerGroup {
	
	public DescriptiveStatisticsGroup() {
		super("Statistics");
		// The analyzers are updated in the order of these calls.
		this.addAnalyzers(new HistogramPlot());
		this.addAnalyzers(new CdfPlot());
		this.addAnalyzers(new InverseCdfPlot());
		this.addAnalyzers(new KernelDensityPlot());
		this.addAnalyzers(new QQPlot());
		this.addAnalyzers(new Correlogram());
		this.addAnalyzers(new DataStatisticsPlot());
		this.addAnalyzers(new SeriesPlotPanel("Data", new Histogram()));
		this.addAnalyzers(new ParameterCheckPlot());
	}
	
	/**
	 * @see AnalyzerGroup#update(String,double[])
	 */
	@Override
	public final void update(String title, double[] series) {
		super.update(title, series);
		// The title is set after all analyzers have run. For example, "Returns" becomes "Returns
		// Statistics".
		this.setTitle(title + " Statistics");
	}
}
