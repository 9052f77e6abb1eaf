package drarivan;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The CSV preview of the import panel: the split text of each line, parsed per column by the
 * column's format.
 */
public final class CsvPreviewModel extends AbstractTableModel {

	private String[] names = new String[0];
	private String[][] cells = new String[0][];
	private Object[][] values = new Object[0][];
	private Format[] formats = new Format[0];

	/**
	 * Splits the lines left after skipping, takes the column names from the first one when header
	 * is set, and resets every column to text.
	 */
	public void load(List rows, char delimiter, char qualifier, int skipFirst, int skipLast, boolean header) {
		int from = Math.min(Math.max(0, skipFirst), rows.size());
		int to = Math.max(from, rows.size() - Math.max(0, skipLast));
		List<String[]> split = new ArrayList<>();
		for (Object line : rows.subList(from, to)) {
			split.add(CsvReader.split((String) line, delimiter, qualifier));
		}
		String[] head = header && !split.isEmpty() ? split.remove(0) : new String[0];
		int count = 0;
		for (String[] row : split) {
			count = Math.max(count, row.length);
		}
		names = new String[count];
		for (int k = 0; k < count; k++) {
			names[k] = k < head.length ? k + ": " + head[k] : String.valueOf(k);
		}
		cells = split.toArray(new String[0][]);
		values = new Object[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			values[i] = Arrays.copyOf(cells[i], cells[i].length, Object[].class);
		}
		formats = new Format[count];
		fireTableStructureChanged();
	}

	/**
	 * Parses the column with the format: numbers become Double, dates stay Date, and blank or
	 * unparsable cells keep their text. A null format means text.
	 */
	public void setColumnFormat(int column, Format format) {
		formats[column] = format;
		for (int i = 0; i < cells.length; i++) {
			if (column >= cells[i].length) {
				continue;
			}
			String text = cells[i][column];
			Object value = text;
			if (format != null && !text.trim().isEmpty()) {
				try {
					Object parsed = format.parseObject(text.trim());
					if (parsed instanceof Number) {
						value = ((Number) parsed).doubleValue();
					} else if (parsed instanceof Date) {
						value = parsed;
					}
				} catch (ParseException e) {
					// unparsable cells keep their text
				}
			}
			values[i][column] = value;
		}
		fireTableDataChanged();
	}

	@Override
	public int getRowCount() {
		return cells.length;
	}

	@Override
	public int getColumnCount() {
		return names.length;
	}

	@Override
	public String getColumnName(int column) {
		return names[column];
	}

	/** Returns the parsed cell, or "" past the end of a short row. */
	@Override
	public Object getValueAt(int row, int column) {
		return column < values[row].length ? values[row][column] : "";
	}

	/** Returns Double for a number column, Date for a date column and String otherwise. */
	@Override
	public Class<?> getColumnClass(int column) {
		if (formats[column] instanceof NumberFormat) {
			return Double.class;
		}
		if (formats[column] instanceof DateFormat) {
			return Date.class;
		}
		return String.class;
	}
}
