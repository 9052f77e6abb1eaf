package drarivan;

/**
 * Defines residual analysis group. The parent panel in which residual
 * analyzers are tabbed.
 */
public final class ResidualAnalysisGroup extends AnalyzerGroup {
	
	public ResidualAnalysisGroup() {
		super("Residual Analysis");
		
		// Residuals
		SeriesPlotPanel resid = new SeriesPlotPanel("Residuals", new Histogram());
		// The residual series itself is drawn first, with a Histogram renderer.
		this.addAnalyzers(resid);
		
		// Analyzers are updated in the order they are added here.
		this.addAnalyzers(new Correlogram("ACF of Residuals", false));
		this.addAnalyzers(new Correlogram("ACF of Squared Residuals", true));
		this.addAnalyzers(new HistogramPlot());
		this.addAnalyzers(new CdfPlot());		
		this.addAnalyzers(new QQPlot());
	}
	
	/**
	 * @see AnalyzerGroup#update(String,double[])
	 */
	@Override
	public final void update(String title, double[] series) {
		super.update(title, series);
		// For example, "Std. Residuals" becomes "Std. Residuals Residual Analysis".
		this.setTitle(title + " Residual Analysis");
	}
}
