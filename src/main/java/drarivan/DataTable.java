package drarivan;

import java.util.Map;

/**
 * The text view of a dataset: keys and values as strings.
 */
public interface DataTable {

	/** Returns the display name. */
	String getName();

	/** Returns all fields, with the key field at [0]. */
	DataField[] getColumns();

	/** Returns the number of rows. */
	int getRowCount();

	/** Returns row index in text form; the map is fresh and holds only the values present. */
	DataRow getRow(int index);

	/** Returns a fresh row, not yet added, with a new key and every value field mapped to "". */
	DataRow newRow();

	/**
	 * Parses and inserts a row in key order, replacing one with an equal key. Returns false when the
	 * key is blank or a map key is not a value field; unparsable values throw IllegalArgumentException.
	 */
	boolean addRow(String key, Map<DataField, String> values);

	/** Returns an empty observation with this table's fields. */
	Observation getTemplate();
}
