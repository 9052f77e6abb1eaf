package drarivan;

import java.text.DecimalFormat;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * A scrollable HTML report of titles and tables; each report starts fresh after finish.
 */
public class OutputTable extends JScrollPane {

	private final JEditorPane editor = new JEditorPane("text/html", "");
	private final StringBuilder pending = new StringBuilder();
	private boolean finished;

	/**
	 * Creates an empty output table.
	 */
	public OutputTable() {
		this.editor.setEditable(false);
		setViewportView(this.editor);
	}

	private void start() {
		if (this.finished) {
			this.pending.setLength(0);
			this.finished = false;
		}
	}

	/**
	 * Adds a title.
	 */
	public void addText(String text) {
		start();
		this.pending.append("<h3>").append(text).append("</h3>");
	}

	/**
	 * Adds a table whose first row is the header.
	 */
	public void addTable(Object[][] rows) {
		addTable(rows, true, false);
	}

	/**
	 * Adds a table, with its first row as header when header is true.
	 */
	public void addTable(Object[][] rows, boolean header) {
		addTable(rows, header, false);
	}

	/**
	 * Adds a table, with its first row as header when header is true and shaded odd body rows
	 * when striped is true.
	 */
	public void addTable(Object[][] rows, boolean header, boolean striped) {
		start();
		this.pending.append("<table border=0 cellspacing=0 cellpadding=2>");
		for (int r = 0; r < rows.length; r++) {
			boolean head = header && r == 0;
			int body = header ? r - 1 : r;
			this.pending.append(!head && striped && body % 2 == 1 ? "<tr bgcolor=#EEEEEE>" : "<tr>");
			for (Object cell : rows[r]) {
				this.pending.append(head ? "<th>" : "<td>").append(format(cell)).append(head ? "</th>" : "</td>");
			}
			this.pending.append("</tr>");
		}
		this.pending.append("</table>");
	}

	private static String format(Object v) {
		if (v == null) return "";
		if (v instanceof Double || v instanceof Float) {
			double x = ((Number) v).doubleValue();
			double a = Math.abs(x);
			return new DecimalFormat(x == 0 || (a >= 1e-4 && a < 1e7) ? "0.######" : "0.####E0").format(x);
		}
		return String.valueOf(v);
	}

	/**
	 * Renders the report.
	 */
	public void finish() {
		this.editor.setText("<html><body style='font-family:Dialog;font-size:9px'>" + this.pending + "</body></html>");
		this.editor.setCaretPosition(0);
		this.finished = true;
	}
}
