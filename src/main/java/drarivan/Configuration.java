package drarivan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named string settings of the program, as stored in drarivan.cfg.
 */
public final class Configuration {

	private final Map<String, String> values = new LinkedHashMap<>();

	/**
	 * Creates an empty configuration.
	 */
	public Configuration() {
	}

	/**
	 * Returns the named setting, or null when it is absent.
	 */
	public String getValue(String name) {
		return this.values.get(name);
	}

	/**
	 * Sets the named setting.
	 */
	public void setValue(String name, String value) {
		this.values.put(name, value);
	}

	/**
	 * Returns the live map of settings.
	 */
	public Map<String, String> getValues() {
		return this.values;
	}
}
