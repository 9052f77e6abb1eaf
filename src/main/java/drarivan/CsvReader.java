package drarivan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads CSV text.
 */
public final class CsvReader {

	/**
	 * Reads the non-blank UTF-8 lines of the stream, without the first skipFirst and last
	 * skipLast of them, and closes the stream.
	 */
	public static List<String> read(InputStream in, int skipFirst, int skipLast) throws IOException {
		List<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (!line.trim().isEmpty()) lines.add(line);
			}
		}
		int from = Math.min(Math.max(0, skipFirst), lines.size());
		int to = Math.max(from, lines.size() - Math.max(0, skipLast));
		return new ArrayList<>(lines.subList(from, to));
	}

	/**
	 * Reads the lines as with read(in, skipFirst, skipLast) and splits each at the delimiter,
	 * with '"' as qualifier.
	 */
	public static String[][] read(InputStream in, char delimiter, int skipFirst, int skipLast) throws IOException {
		List<String> lines = read(in, skipFirst, skipLast);
		String[][] rows = new String[lines.size()][];
		for (int i = 0; i < rows.length; i++) rows[i] = split(lines.get(i), delimiter, '"');
		return rows;
	}

	/**
	 * Splits a line at the delimiter. Qualified fields may hold the delimiter, and a doubled
	 * qualifier stands for one; a qualifier of ' ' means none. Fields are not trimmed.
	 */
	public static String[] split(String line, char delimiter, char qualifier) {
		List<String> fields = new ArrayList<>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (qualifier != ' ' && c == qualifier) {
				if (quoted && i + 1 < line.length() && line.charAt(i + 1) == qualifier) {
					field.append(c);
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == delimiter && !quoted) {
				fields.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		fields.add(field.toString());
		return fields.toArray(new String[0]);
	}
}
