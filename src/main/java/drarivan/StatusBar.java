package drarivan;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JLabel;

/**
 * A status strip showing the chart's title and the data x under the cursor.
 */
public final class StatusBar extends Node {

	private final JLabel label = new JLabel(" ");
	private ChartControl chart;
	private final MouseMotionAdapter motion = new MouseMotionAdapter() {
		@Override
		public void mouseMoved(MouseEvent e) {
			update(e.getX(), e.getY());
		}
	};

	/**
	 * Creates an empty status bar.
	 */
	public StatusBar() {
		add(this.label);
	}

	/**
	 * Follows the given chart, or none when it is null. The listener goes on the chart's surface,
	 * which receives the mouse events in view coordinates.
	 */
	public void setChart(ChartControl chart) {
		if (this.chart != null) this.chart.getPlotHolder().get().removeMouseMotionListener(this.motion);
		this.chart = chart;
		if (chart != null) chart.getPlotHolder().get().addMouseMotionListener(this.motion);
		this.label.setText(title());
	}

	private String title() {
		return this.chart == null || this.chart.getView() == null ? " " : this.chart.getView().getTitle();
	}

	private void update(int x, int y) {
		String title = title();
		ChartArea view = this.chart.getView();
		Plot plot = view == null ? null : ChartHitTester.plotAt(view, x, y);
		if (plot == null || plot.getSeries().size() == 0) {
			this.label.setText(title);
			return;
		}
		double value = ((PlotSeries) plot.getSeries().get(0)).getModel().getMapper().toDataX(x, plot.getTitle().getBounds());
		this.label.setText(title + "   x = " + value);
	}
}
