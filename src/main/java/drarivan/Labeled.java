package drarivan;

/**
 * Identifies a labeled chart item.
 *
 */
public interface Labeled extends Identifiable {

	/**
	 * Returns the label.
	 */
	public String getName();
}
