package drarivan;

/**
 * Something whose DataKey can be set.
 */
public interface Keyed extends Identifiable {

	/**
	 * Sets the key.
	 */
	public void setKey(DataKey key);
}
