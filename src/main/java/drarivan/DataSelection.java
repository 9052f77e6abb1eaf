package drarivan;

/**
 * The identity of a dataset: id, group and description. Each dataset holds one, the same object
 * that is listed, selected and edited.
 */
public final class DataSelection {

	private String id;
	private String group;
	private String description;

	/** Creates the record. */
	public DataSelection(String id, String group, String description) {
		this.id = id;
		this.group = group;
		this.description = description;
	}

	/** Returns the id. */
	public String getId() {
		return id;
	}

	/** Returns the group. */
	public String getGroup() {
		return group;
	}

	/** Returns the description. */
	public String getDescription() {
		return description;
	}

	/** Sets the id. */
	public void setId(String id) {
		this.id = id;
	}

	/** Sets the group. */
	public void setGroup(String group) {
		this.group = group;
	}

	/** Sets the description. */
	public void setDescription(String description) {
		this.description = description;
	}

	/** Returns the id, followed by " - description" when there is one. */
	@Override
	public String toString() {
		return description == null || description.isEmpty() ? id : id + " - " + description;
	}
}
