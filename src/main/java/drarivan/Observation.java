package drarivan;

/**
 * One typed row of a dataset: the key and a value per field.
 */
public final class Observation {

	private final DataField[] fields;
	private final Object[] values;

	/** Creates an observation; values[0] is the key, and fields are the dataset's, key first. */
	public Observation(DataField[] fields, Object[] values) {
		this.fields = fields;
		this.values = values;
	}

	/** Returns the key. */
	public Comparable getKey() {
		return (Comparable) values[0];
	}

	/** Returns all fields, key field first. */
	public DataField[] getFields() {
		return fields;
	}

	/** Returns the value of the field, or null if the field is unknown or the value is missing. */
	public Object get(DataField field) {
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].equals(field)) {
				return values[i];
			}
		}
		return null;
	}

	/** Returns the value of the field, or defaultValue when that is null. */
	public Object getValue(DataField field, Object defaultValue) {
		Object v = get(field);
		return v == null ? defaultValue : v;
	}

	/** Returns the main value field: "Close" if there is one, else the first value field, else the key field. */
	public DataField getField() {
		DataField close = DataField.find(fields, "Close");
		if (close != null) {
			return close;
		}
		return fields.length > 1 ? fields[1] : fields[0];
	}
}
