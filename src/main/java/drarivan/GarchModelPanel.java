/*
 * Fits a GARCH model to one series and shows the result. setData stores the series and its name
 * and then calls recompute, and a change to any of the six parameters calls recompute again
 * through the shared listener. recompute reads the parameters, runs GarchEstimator, and plots the
 * squared data with the conditional variance, and the standard deviation, each with its forecast,
 * on two chart layers. It also passes the standardized residuals to the residual group and writes
 * the summary tables; the owner displays that group through getResidualAnalysis.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Defines the model analysis panel for GARCH.
 */
public final class GarchModelPanel extends BasePanel implements Panel {
	
	private JPanel layoutPanel = new JPanel(new GridLayout(1, 2));
	/**
	 * The listener must be created before the parameters, because field initializers run in order
	 * and each parameter is built with it.
	 */
	private GarchParamListener listener = new GarchParamListener(this);
	private Parameter garchOrder = new Parameter(
		this.listener, ParamType.INTEGER, "GARCH [p]", 1L		
	);
	private Parameter archOrder = new Parameter(
		this.listener, ParamType.INTEGER, "ARCH [q]", 1L		
	);
	/**
	 * Starts with no value; the constructor fills in the value and the options.
	 */
	private Parameter distribution = new Parameter(
		this.listener, ParamType.OPTIONS, "Error Distribution", null		
	);
	private Parameter forecastSample = new Parameter(
		this.listener, ParamType.INTEGER, "Forecast Sample", 1L		
	);
	private Parameter tolerance = new Parameter(
		this.listener, ParamType.DOUBLE, "Convergence Tolerance", 1.0E-10		
	);
	private Parameter maxIterations = new Parameter(
		this.listener, ParamType.INTEGER, "Maximum Iterations", 10000L				
	);
	private ResidualAnalysisGroup residualAnalysis = new ResidualAnalysisGroup();
	private ParameterPanel modelParamsPanel = new ParameterPanel(
		"Model Parameter", "Value", false,
		this.garchOrder, this.archOrder, this.distribution, this.forecastSample
	);
	private ParameterPanel optionsPanel = new ParameterPanel(
		"Model Parameter", "Value", false,
		this.tolerance, this.maxIterations
	);
	
	/**
	 * Until setData runs, the data is empty and the name is null, and a parameter change then
	 * recomputes with those.
	 */
	private double[] data = new double[0];
	private String seriesName;
	
	public GarchModelPanel() {
		this.layoutPanel.add(this.modelParamsPanel);
		this.layoutPanel.add(this.optionsPanel);
		
		this.modelParamsPanel.setBorder(
			BorderFactory.createLineBorder(new Color(128, 128, 128, 50))
		);
		
		this.optionsPanel.setBorder(
			BorderFactory.createLineBorder(new Color(128, 128, 128, 50))
		);
		
		this.add(this.layoutPanel, BorderLayout.NORTH);
		
		ErrorDistribution[] dists = new ErrorDistribution[] {
			new NormalErrorDistribution(),
			new StudentTErrorDistribution(),
			new GeneralizedErrorDistribution()
		};
		// The first option, the normal distribution, is set as the value before the options list
		// is attached.
		this.distribution.setValue(dists[0], false);
		this.distribution.setOptions(dists);
	}
	
	public final void setData(String seriesName, double[] series) {
		this.data = series;
		this.seriesName = seriesName;
		this.recompute();
	}
	
	public final void recompute() {		
		// Values are read through Number, so the Long defaults and any other numeric type both
		// work, and intValue truncates.
		int garch = ((Number)this.garchOrder.getValue()).intValue();
		int arch = ((Number)this.archOrder.getValue()).intValue();
		int forecast = ((Number)this.forecastSample.getValue()).intValue();
		int maxIterations = ((Number)this.maxIterations.getValue()).intValue();
		double tolerance = ((Number)this.tolerance.getValue()).doubleValue();
		ErrorDistribution dist = (ErrorDistribution)this.distribution.getValue();		
		GarchEstimator estimator = new GarchEstimator(garch, arch, this.data);
		estimator.estimate(dist, tolerance, maxIterations);
		
		// Conditional Variance
		double[] variance = estimator.getVariances();
		double[] standardizedResiduals = estimator.getStandardizedResiduals();
		DataSeries sqseries = new DataSeries("Squared " + this.seriesName);
		DataSeries series = new DataSeries("Conditional Variance of " + this.seriesName);
		DataSeries cseries = new DataSeries("Conditional Standard Deviation of " + this.seriesName);
		
		// Observation i is plotted at x = i + 1. A single NaN or infinite variance clears all
		// three series and stops the loop, so none of them is drawn.
		for(int i = 0; i < variance.length; i++) {
			
			if(Double.isNaN(variance[i]) || Double.isInfinite(variance[i])) {
				sqseries.clear();
				series.clear();
				cseries.clear();
				break;
			}
			
			// The data must have at least as many values as there are variances, since both are
			// read at index i.
			double sqdata = Math.pow(this.data[i], 2.0);
			sqseries.addPoint(new DataPoint((double) (i + 1), sqdata));
			series.addPoint(new DataPoint((double) (i + 1), variance[i]));
			cseries.addPoint(new DataPoint((double) (i + 1), Math.sqrt(variance[i])));
		}
		
		// The residual analyzers receive the standardized residuals, not the raw ones.
		this.residualAnalysis.update("Std. Residuals", standardizedResiduals);
		
		// Forecasts
		DataSeries fseries = new DataSeries("Forecast of Variance");
		DataSeries fcseries = new DataSeries("Forecast of Standard Deviation");
		double[] forecasts = estimator.forecast(forecast);
		
		// Forecasts continue the x axis after the fitted points: 250 variances and a forecast
		// sample of 3 put the forecasts at x = 251, 252 and 253.
		for(int k = 0; k < forecasts.length; k++) {
			fseries.addPoint(
				new DataPoint((double) (k + 1 + variance.length), forecasts[k])
			);
			fcseries.addPoint(
				new DataPoint((double) (k + 1 + variance.length), Math.sqrt(forecasts[k]))
			);
		}
		
		// Plots
		MathChart chart = new MathChart();
		// Layer 0 draws the squared data as a histogram, with the variance in red and its forecast
		// in blue over it. Layer 1 draws the standard deviation and its forecast.
		SeriesItem[] items = {
			new Series(sqseries, new Histogram(), null),
			new Series(series, new LineRenderer(), Color.RED),
			new Series(fseries, new LineRenderer(), Color.BLUE)
		};
		
		SeriesItem[] citems = {
			new Series(cseries, new LineRenderer(), Color.RED),
			new Series(fcseries, new LineRenderer(), Color.BLUE)
		};
		
		DataXmlCodec.addDataModel(chart, 0, items, null);
		DataXmlCodec.addDataModel(chart, 1, citems, null);		
		this.getChart().setView(chart);
		
		// Statistics
		OutputTable table = this.getTable();
		// For example "Returns - GARCH(1,1)".
		table.addText(this.seriesName + " - GARCH(" + garch + "," + arch + ")");
		
		EstimationOptions options = estimator.getOptions();
		EstimationSummary summary = estimator.getSummary();
		// Fit statistics compare the squared data with the residual series, counting the
		// coefficients minus one. They are computed before the null check below.
		Object[][] fitStatistics = EstimationSummary.fitStatistics(
			SeriesOps.power(this.data, 2.0), estimator.getResidualSeries(), 
			estimator.getCoefficients().length - 1
		);
		
		// Without options or a summary, only the title line is written, but finish is still
		// called.
		if(options == null || summary == null) {
			table.finish();
			return;
		}
		
		// Failing to converge is reported, but the tables are still written.
		if(!options.isConverged()) {
			ErrorReporter.report("GARCH: The convergence criterion was not met.");
		}
		
		table.addTable(summary.zStatisticTable(), true);
		table.addTable(fitStatistics, true, true);
		table.addTable(summary.getTable(), true, true);
		table.addTable(options.getTable(), true);
		table.finish();		
	}

	/**
	 * @see Panel#getTitle()
	 */
	@Override
	public final String getTitle() {
		return "GARCH";
	}
	
	/**
	 * @return The residual analysis group.
	 */
	public final ResidualAnalysisGroup getResidualAnalysis() {
		return this.residualAnalysis;
	}
}
