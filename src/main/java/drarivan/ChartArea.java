/*
 * Abstract chart surface that owns a stack of plots, a background painter, a layout and update
 * listeners; subclasses supply the axis manager, legend and title. paint lays out the plots, fills
 * the background, draws each plot's legend, then the area legend, and then each plot using the
 * axis manager's context. resetLayout recomputes axis ranges, restyles and calls reset on the
 * listeners, while updateData only refits the axes and calls update on them.
 */
package drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartArea implements Keyed {
	private List<Plot> plots = new ArrayList();
	private List<Updatable> listeners = new ArrayList();
	private BackgroundPainter painter = new BackgroundPainter();
	private ChartLayout layoutManager = new ChartLayout(this);
	private Rectangle bounds = new Rectangle();
	private ChartStyle style = null;
	private DataKey key = null;

	@Override
	public DataKey getKey()
	{
		return key;
	}

	@Override
	public void setKey(DataKey key)
	{
		this.key = key;
	}

	public void paint(Graphics2D g)
	{
		if (plots.size() == 0) {
			return;
		}

		layoutManager.layoutPlots(g);

		painter.paint(g, bounds);

		// The first series of the first plot that has any series supplies the mapper for the area
		// legend; it stays null when no plot has a series.
		CoordinateMapper mapper = null;

		for (Plot plot : plots) {
			plot.drawLegend(g);
			List seriesList = plot.getSeries();

			if ((mapper == null) && (seriesList.size() > 0)) {
				mapper = ((PlotSeries)seriesList.get(0)).getModel().getMapper();
			}
		}

		getLegend().paint(g, mapper, plots);

		// getContext may run reset on first paint, which builds the axis ranges lazily.
		for (Plot plot : plots)
			plot.drawPlot(g, getAxisManager().getContext());
	}

	public void addPlot(Plot plot) {
		getPlots().add(plot);
		applyStyleToPlots();
	}

	public void setBounds(int x, int y, int width, int height) {
		bounds.setBounds(x, y, width, height);
	}

	public void setStyle(ChartStyle style) {
		this.style = style;
		resetLayout();
	}

	/**
	 * Refits the axes to the current view and then notifies each listener.
	 */
	public void updateData() {
		getAxisManager().update();

		for (Updatable listener : getListeners()) {
			listener.update();
		}
	}

	/**
	 * Recomputes the data range first so that listeners see fresh axes when reset runs.
	 */
	public void resetLayout() {
		getAxisManager().reset();

		applyStyleToPlots();

		for (Updatable listener : getListeners()) {
			listener.reset();
		}
	}

	public void addListener(Updatable listener)
	{
		listeners.add(listener);
	}

	public void removeListener(Updatable listener) {
		listeners.remove(listener);
	}

	public abstract AxisRangeManager getAxisManager();

	public abstract Legend getLegend();

	public abstract String getTitle();

	public List<Plot> getPlots() {
		return plots;
	}

	public ChartLayout getLayoutManager() {
		return layoutManager;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	protected List<Updatable> getListeners() {
		return listeners;
	}

	public ChartStyle getStyle() {
		return style;
	}

	public ChartArea() {
		this(null);
	}

	/**
	 * The default plot added here calls applyStyleToPlots. style is still null at that point, so
	 * that method returns before it reaches the subclass's getLegend.
	 */
	public ChartArea(DataKey key) {
		this.key = key;
		addPlot(new Plot());
	}

	/**
	 * Does nothing until a style is set. Afterwards it restyles the background, the area legend,
	 * each plot's title bar and legend, and every series renderer.
	 */
	protected void applyStyleToPlots() {
		if (style == null) {
			return;
		}
		painter.applyStyle(style);
		getLegend().applyStyle(style);

		for (Plot plot : getPlots()) {
			ChartStyle currentStyle = style;

			InfoBar infoBar = plot.getTitle();

			infoBar.setBackground(currentStyle.getFillColor("background"));
			infoBar.setForeground(currentStyle.getLineColor("border"));

			LegendRenderer legend = plot.getLegend();

			legend.setBackground(currentStyle.getFillColor("legend"));
			legend.setBorderColor(currentStyle.getLineColor("border"));
			legend.setForeground(currentStyle.getLineColor("legend.foreground"));

			for (PlotSeries dataSeries : (List<PlotSeries>)plot.getSeries()) {
				dataSeries.getRenderer().applyStyle(currentStyle);
			}
		}
	}
}
