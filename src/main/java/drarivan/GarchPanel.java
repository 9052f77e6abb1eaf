/*
 * Tabs a GARCH model panel, that panel's residual analyzers under "Residual Analysis", and
 * correlograms of the data and of its squares. update passes one series to all of them and
 * retitles the root.
 */
package drarivan;

/**
 * Defines GARCH model panel.
 */
@SuppressWarnings("serial")
public final class GarchPanel extends TabbedRoot {
	private GarchModelPanel modelPanel = new GarchModelPanel();
	private Correlogram dataAcf = new Correlogram("ACF of Data");
	private Correlogram squaredDataAcf = new Correlogram("ACF of Squared Data");
	private ResidualAnalysisGroup residualAnalysis;
	
	public GarchPanel() {
		super();
		// The residual group is taken from the model panel, so these tabs are the same analyzers
		// that the model panel updates with the standardized residuals.
		this.residualAnalysis = this.modelPanel.getResidualAnalysis();
		this.addPanel(this.modelPanel);
		
		for(Analyzer analyzer : this.residualAnalysis.getAnalyzers()) {
			this.addPanelTo("Residual Analysis", analyzer);
		}
		
		this.addPanel(this.dataAcf);
		this.addPanel(this.squaredDataAcf);
	}
	
	/**
	 * Updates the time series.
	 * @param seriesTitle The time series title.
	 * @param series The time series data.
	 */
	public final void update(String seriesTitle, double[] series) {
		double[] squared = SeriesOps.power(series, 2.0);
		
		// setData fits the model and refreshes the residual tabs. The two correlograms get the raw
		// series and the squared series.
		modelPanel.setData(seriesTitle, series);
		dataAcf.analyze(seriesTitle, series);
		squaredDataAcf.analyze(seriesTitle, squared);
		this.setTitle(seriesTitle + " - Univariate GARCH");
	}
}
