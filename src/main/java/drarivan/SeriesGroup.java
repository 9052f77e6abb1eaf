package drarivan;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a dataset, holding series items and renderer layers.
 *
 */
public class SeriesGroup {

	private List<RendererList> layers;
	private List<SeriesItem> items;

	/**
	 * Constructor
	 */
	public SeriesGroup() {

		layers = new ArrayList();
		items = new ArrayList();
	}

	/**
	 * Adds a renderer layer to the group item.
	 */
	public final void addLayer(RendererList layer) {
		layers.add(layer);
	}

	/**
	 * Adds an item to the group item.
	 */
	public final void addItem(SeriesItem item) {

		// Assign color if the item color is null
		if (item.getColor() == null) {

			// The palette index is the item's position in this group, taken round Palette.colors.
			// Items that bring their own color still advance it. Alpha is fixed at 220.
			Color c = Palette.colors[items.size() % Palette.colors.length];
			item.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 220));
		}

		items.add(item);
	}

	/**
	 * Returns all items of this group item.
	 */
	public final List<SeriesItem> getItems() {
		return items;
	}

	/**
	 * Returns all renderer layers of this group item.
	 */
	public final List<RendererList> getLayers() {
		return layers;
	}
}
