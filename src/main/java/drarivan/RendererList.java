package drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a renderer layer.
 *
 */
public final class RendererList {

	/**
	 * Only Axis renderers can be added; Plot.drawLayer casts every entry to Axis.
	 */
	private List<Axis> renderers;

	/**
	 * Constructor
	 */
	public RendererList() {
		renderers = new ArrayList();
	}

	/**
	 * Returns the renderers of the layer.
	 */
	public final List<Axis> getRenderers() {
		return renderers;
	}

	/**
	 * Adds a renderer to the layer.
	 */
	public final void addRenderer(Axis renderer) {

		renderers.add(renderer);
	}

}
