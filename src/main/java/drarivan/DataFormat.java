package drarivan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The format of a data field: parses text to a typed value and writes it back.
 */
public enum DataFormat implements ValueConverter {
	NUMBER("Number", "Decimal number with a dot, e.g. 1234.56"),
	DATE("Date", "yyyy-MM-dd, e.g. 2024-01-31"),
	TEXT("Text", "Any text");

	private final String name;
	private final String requiredFormat;

	DataFormat(String name, String requiredFormat) {
		this.name = name;
		this.requiredFormat = requiredFormat;
	}

	/** Returns the display name. */
	public String getName() {
		return name;
	}

	/** Returns a description of the text form this format accepts. */
	public String getRequiredFormat() {
		return requiredFormat;
	}

	/** Returns the display name. */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Parses text to a Double, a Date or the text itself; blank or null gives null. Unparsable text
	 * throws IllegalArgumentException.
	 */
	public Object parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		switch (this) {
		case NUMBER:
			return Double.valueOf(text.trim());
		case DATE:
			try {
				return dateFormat().parse(text.trim());
			} catch (ParseException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		default:
			return text;
		}
	}

	/** Writes a value in its canonical text form; null gives "". */
	@Override
	public String convert(Object value) {
		if (value == null) {
			return "";
		}
		if (this == NUMBER && value instanceof Number) {
			return new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
		}
		if (this == DATE && value instanceof Date) {
			return dateFormat().format((Date) value);
		}
		return value.toString().trim();
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		return f;
	}
}
