package drarivan;

/**
 * Something that has a DataKey.
 */
public interface Identifiable {

	/**
	 * Returns the key.
	 */
	public DataKey getKey();
}
