package drarivan;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Defines a plot area for drawing XYData.
 *
 */
@SuppressWarnings("serial")
public final class Plot extends ChartComponent {

	private LegendRenderer 	legend;

	/**
	 * Holds one PlotSeries per added model; every loop below casts its elements to PlotSeries.
	 */
	private List 			series;
	private AxisLayout 		layout;

	private InfoBar 		title;

	/**
	 * Constructor
	 */
	public Plot() {
		series = new ArrayList();
		legend = new LegendRenderer();
		// The layout keeps a back-reference to this plot and reads its bounds, title bounds and
		// series list.
		layout = new AxisLayout(this);
		title = new InfoBar();
	}

	/**
	 * Draw the legend.
	 */
	public final void drawLegend(Graphics2D g) {

		// Create copy that is unlikely to mess with other rendering
		Graphics2D copy = (Graphics2D)g.create();

		// Draw the component itself first
        draw(copy);

		// Apply shared rendering hints to copied graphics context
		copy.setRenderingHints(RenderHints.getHints());

		int x = 0, y = 0, w = 0, h = 0;

		FontMetrics metrics = copy.getFontMetrics(legend.getFont());

		// Every legend row is one legend-font line high.
		h = metrics.getHeight();

		x = getBounds().x;
		y = getBounds().y;

		// Layout legend items for all dataseries
		for (Iterator i = series.iterator(); i.hasNext();) {

			PlotSeries series = (PlotSeries)i.next();

			for (Iterator j = series.getModel().getRows().iterator(); j.hasNext();) {

				SeriesGroup row = (SeriesGroup)j.next();

				for (Iterator k = row.getItems().iterator(); k.hasNext();) {

					SeriesItem item = (SeriesItem)k.next();

					String name = item.getData().getName();

					// Layout next entry, and check whether the bounds are exceeded.
					w = legend.measureEntry(copy, name);


					// An entry that would reach the right edge starts a new row: it is drawn at
					// the left edge and x moves just past it. With bounds x 0 and width 100 and
					// entries 40 wide, entries go at 0 and 40, and the third (80 + 40 = 120) wraps
					// to 0 on the next row with x set to 40.
					if (x + w >= getBounds().x + getBounds().width) {
						x = getBounds().x + w;
						y += h;

						legend.drawLegendEntry(copy, name, h, item.getColor(), getBounds().x, y);

					} else {
						legend.drawLegendEntry(copy, name, h, item.getColor(), x, y);

                        x += w;
					}
				}
			}
		}

		// Update the legend bounds to the height of the laid out entries
		int maxY = (y - getBounds().y) + (h + (metrics.getDescent() << 1));

        // The legend height spans all rows from the top, plus one row and twice the font descent.
        // A single row with height 15 and descent 3 gives 21.
        legend.setBounds(getBounds().x, getBounds().y, getBounds().width, maxY);

   		legend.draw(copy);
        // The legend height is the top offset for the axis area, so the legend has to be sized
        // before the axes are laid out.
        layout.layoutAxes(copy, legend.getBounds().height, 0);

		// Drawn after layoutAxes, which has just set the title bounds to the plot area.
		title.draw(copy);

		// Finally release copied resources
		copy.dispose();


	}

    /**
	 * Draw the plot.
	 */
	public final void drawPlot(Graphics2D g, RenderContext context) {

		// The title bounds serve as the plot area; layoutAxes sets them.
		Rectangle bounds = title.getBounds();

		Graphics2D g2d = (Graphics2D)g.create();

		// Clips one pixel inside the top and left edges of the plot area.
		g2d.clipRect(bounds.x +1,bounds.y+1,bounds.width - 1, bounds.height - 1);

		g2d.setRenderingHints( RenderHints.getHints());

		// Draw the axes first
		for (Iterator i = series.iterator(); i.hasNext();) {
			PlotSeries series = (PlotSeries)i.next();
			DataModel model = series.getModel();

            // Axes are drawn with the unclipped context because layoutAxes places them outside the
            // plot area.
            series.getRenderer().draw(g,model.getMapper(), title.getBounds());
		}


        title.drawText(g);

		// Draw first in background pass
		drawLayer(g2d, RenderPass.BACKGROUND);

		// ... then the series items
		for (Iterator i = series.iterator(); i.hasNext();) {

			PlotSeries series = (PlotSeries)i.next();
			DataModel model = series.getModel();

			CoordinateMapper mapper =  model.getMapper();

			// Models without a y axis draw no series items.
			if (mapper.getYAxis() == null)
				continue;

			for (Iterator j = model.getRows().iterator(); j.hasNext();) {

                SeriesGroup row = (SeriesGroup) j.next();

				for (Iterator k = row.getItems().iterator(); k.hasNext();) {

					SeriesItem item = (SeriesItem) k.next();

                    item.getRenderer().paint(g2d, title.getBounds(), mapper, context, item);
				}
            }
		}

		// Finally Draw first in foreground pass
		drawLayer(g2d, RenderPass.FOREGROUND);

		g2d.dispose();
	}

	/**
	 * Draw a layer.
	 */
	private void drawLayer(Graphics2D g, RenderPass pass) {

		// Draws the renderers of every row layer that match the pass and intersect the plot area.
		// Models missing either axis are skipped.
		for (Iterator i = series.iterator(); i.hasNext();) {

			PlotSeries series = (PlotSeries)i.next();
			DataModel model = series.getModel();

			CoordinateMapper style = model.getMapper();
			Rectangle bounds = title.getBounds();

			if(style.getYAxis() == null || style.getXAxis() == null){
				continue;
			}

			// The model's decorations (the user's drawings) take the same pass and bounds tests.
			for (Iterator m = model.getDecorations().getRenderers().iterator(); m.hasNext();) {

				Axis renderer = (Axis)m.next();

				if (renderer.getRenderPass() != pass)
					continue;

				if (!renderer.hitTest(style, bounds, bounds))
					continue;

				renderer.draw(g, style, bounds);
			}

			for (Iterator k = model.getRows().iterator(); k.hasNext();) {

                final SeriesGroup row = (SeriesGroup) k.next();

				for (Iterator l = row.getLayers().iterator(); l.hasNext();) {

					RendererList rl = (RendererList)l.next();

					for (Iterator m = rl.getRenderers().iterator(); m.hasNext();) {

						// Every layer entry is cast to Axis.
						Axis renderer = (Axis)m.next();

						// Ignore renderers that belong to a different pass
						if (renderer.getRenderPass() != pass)
							continue;

						// Ignore renderers that dont map to the current bounds
						if (!renderer.hitTest(style, bounds, bounds))
							continue;

						renderer.draw(g, style, bounds);
					}
				}
			}
		}
	}

	/**
	 * Adds a dataseries to this plot.
	 */
	public final void addModel(DataModel model) {

		AxisRenderer axisRenderer = new AxisRenderer();
		// Each model gets its own axis renderer.
		series.add(new PlotSeries(axisRenderer ,model));
	}

	/**
	 * Returns the AxisLayout of this plot.
	 */
	public final AxisLayout getLayout() {
		return layout;
	}

	/**
	 * Returns the title infobar.
	 */
	public final InfoBar getTitle() {
		return title;
	}

	/**
	 * Returns the legend renderer.
	 */
	public final LegendRenderer getLegend() {
		return legend;
	}

	/**
	 * Returns all dataseries of this plot.
	 */
	public final List getSeries() {
		// Returns the live list, which drawing and axis layout read directly.
		return series;
	}

	/**
	 * Returns the dataset models of all dataseries.
	 */
	public final DataModel[] getModels() {

		DataModel[] models = new DataModel[series.size()];

		for (int i = 0; i < models.length; ++i)
			models[i] = ((PlotSeries)series.get(i)).getModel();

		return models;
	}



	/**
	 * Removes a model from the plot.
	 */
	public final void removeModel(DataModel model) {

		// Models are matched by identity, not by equals.
		for (int i = 0; i < series.size(); ++i)
			if (((PlotSeries)series.get(i)).getModel() == model)
				series.remove(i--);
	}


}
