package drarivan;

/**
 * Writes a typed value in its text form.
 */
public interface ValueConverter {

	/** Returns the text form of the value; null gives "". */
	String convert(Object value);
}
