package drarivan;

import java.util.Objects;

/**
 * Identifies a chart, series or dataset by id and group; two keys are equal when both match.
 */
public final class DataKey {

	private final String id;
	private final String group;
	private final String description;

	/**
	 * Creates a key with an empty description.
	 */
	public DataKey(String id, String group) {
		this(id, group, "");
	}

	/**
	 * Creates a key.
	 */
	public DataKey(String id, String group, String description) {
		this.id = id;
		this.group = group;
		this.description = description;
	}

	/**
	 * Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the group.
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DataKey))
			return false;
		DataKey k = (DataKey) o;
		return Objects.equals(id, k.id) && Objects.equals(group, k.group);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, group);
	}
}
