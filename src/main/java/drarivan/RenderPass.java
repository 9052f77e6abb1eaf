package drarivan;

/**
 * The layer pass a renderer is drawn in: before or after the series items.
 */
public enum RenderPass {
	BACKGROUND, FOREGROUND
}
