package drarivan;

import java.util.Map;

/**
 * A row of a data table in text form: the key and the values of the value fields.
 */
public final class DataRow {

	private final String key;
	private final Map<DataField, String> values;

	/** Creates a row. */
	public DataRow(String key, Map<DataField, String> values) {
		this.key = key;
		this.values = values;
	}

	/** Returns the key text. */
	public String getKey() {
		return key;
	}

	/** Returns the value map itself; missing values are absent. */
	public Map<DataField, String> getValues() {
		return values;
	}

	/** Returns the value text of the field, or null if it is missing. */
	public String getValue(DataField field) {
		return values.get(field);
	}
}
