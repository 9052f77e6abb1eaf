package drarivan;

import java.util.Objects;

/**
 * A named, formatted column of a dataset.
 */
public final class DataField {

	private final String name;
	private final DataFormat format;

	/** Creates a field with the given name and format. */
	public DataField(String name, DataFormat format) {
		this.name = name;
		this.format = format;
	}

	/** Returns the name. */
	public String getName() {
		return name;
	}

	/** Returns the format. */
	public DataFormat getFormat() {
		return format;
	}

	/** Returns the converter that writes this field's values: its format. */
	public ValueConverter getConverter() {
		return format;
	}

	/** Fields are equal when name and format are. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DataField)) {
			return false;
		}
		DataField f = (DataField) o;
		return Objects.equals(name, f.name) && format == f.format;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, format);
	}

	/** Returns the name. */
	@Override
	public String toString() {
		return name;
	}

	/** Returns the first field whose name matches, ignoring case, or null. */
	public static DataField find(DataField[] fields, String name) {
		for (DataField f : fields) {
			if (f.getName().equalsIgnoreCase(name)) {
				return f;
			}
		}
		return null;
	}
}
