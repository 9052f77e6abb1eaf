/*
 * Builds the shared chart view: the chart fills the centre and gets its actions, plus three
 * left-hand buttons for zooming, opening the output table and exporting.
 */
package drarivan;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class BasePanel extends JPanel {

	private ChartPanel chart = new ChartPanel();
	
	/**
	 * The table is not laid out in this panel; only the table tool button is given it.
	 */
	private OutputTable table = new OutputTable();

	public BasePanel() {
		super.setLayout(new BorderLayout());
		super.add(this.chart, BorderLayout.CENTER);
		this.chart.addActions();
		final ChartControl chartc = this.chart.getChart();
        this.chart.addButton(ButtonSide.Left, new ChartZoomTool(chartc));
        this.chart.addButton(ButtonSide.Left, new TableTool(this.table));
        this.chart.addButton(ButtonSide.Left, new ExportAction(chartc));
		// Starts with an empty chart until another view is set.
		this.chart.setView(new MathChart());
	}

	public final ChartPanel getChart() {
		return this.chart;
	}
	
	public final OutputTable getTable() {
		return this.table;
	}

}
