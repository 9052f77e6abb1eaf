package drarivan;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes a data table as ';'-separated UTF-8 text, in the form the CSV import reads by default.
 */
public final class CsvExporter {

	/** Creates an exporter. */
	public CsvExporter() {
	}

	/** Writes a header of column names and one line per row, then closes out. */
	public void export(DataTable table, OutputStream out) throws IOException {
		DataField[] columns = table.getColumns();
		try (Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
			String[] names = new String[columns.length];
			for (int k = 0; k < columns.length; k++) {
				names[k] = columns[k].getName();
			}
			w.write(String.join(";", names) + "\n");
			for (String[] row : TransformationModel.toRows(table, columns)) {
				w.write(String.join(";", row) + "\n");
			}
			w.flush();
		}
	}
}
