package drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, typed value that can be edited in a ParameterPanel and tells its handlers when set.
 */
public class Parameter {

	private final ParamType type;
	private String label;
	private Object value;
	private Object[] options;
	private final List<ChangeHandler> handlers = new ArrayList<>();

	/**
	 * Creates a parameter with the given type, label and value.
	 */
	public Parameter(ParamType type, String label, Object value) {
		this.type = type;
		this.label = label;
		this.value = coerce(value);
	}

	/**
	 * Creates a parameter and adds the given handler to it.
	 */
	public Parameter(ChangeHandler handler, ParamType type, String label, Object value) {
		this(type, label, value);
		addChangeHandler(handler);
	}

	/**
	 * Returns the value.
	 */
	public Object getValue() {
		return this.value;
	}

	/**
	 * Sets the value and tells every handler.
	 */
	public void setValue(Object value) {
		setValue(value, true);
	}

	/**
	 * Sets the value, telling every handler in the order added when fire is true.
	 */
	public void setValue(Object value, boolean fire) {
		this.value = coerce(value);
		if (fire) {
			for (ChangeHandler h : new ArrayList<>(this.handlers)) {
				h.onAction(new ChangeEventArgs(this));
			}
		}
	}

	private Object coerce(Object v) {
		if (v == null) return null;
		switch (this.type) {
		case INTEGER:
			if (v instanceof Number) return Long.valueOf(((Number) v).longValue());
			if (v instanceof String) return ((String) v).trim().isEmpty() ? null : Long.valueOf(Long.parseLong(((String) v).trim()));
			return v;
		case DOUBLE:
			if (v instanceof Number) return Double.valueOf(((Number) v).doubleValue());
			if (v instanceof String) return ((String) v).trim().isEmpty() ? null : Double.valueOf(Double.parseDouble(((String) v).trim()));
			return v;
		case BOOLEAN:
			if (v instanceof String) return Boolean.valueOf(((String) v).trim());
			return v;
		case STRING:
			return v.toString();
		default:
			return v;
		}
	}

	/**
	 * Returns the options to choose from, or null.
	 */
	public Object[] getOptions() {
		return this.options;
	}

	/**
	 * Sets the options to choose from; the value is left as it is.
	 */
	public void setOptions(Object[] options) {
		this.options = options;
	}

	/**
	 * Returns the label.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Sets the label.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the type.
	 */
	public ParamType getType() {
		return this.type;
	}

	/**
	 * Adds a handler unless it is already registered.
	 */
	public void addChangeHandler(ChangeHandler h) {
		if (!this.handlers.contains(h)) this.handlers.add(h);
	}
}
