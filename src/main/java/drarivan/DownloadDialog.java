/*
 * Runs a quote download on a background thread and shows its progress in the window. The worker
 * thread from getWorker runs download(), which reads the service URL from the configuration,
 * splits the symbol field, fetches each symbol through the selected source and merges the rows
 * into a dataset in the store. The store is saved once at the end. Because download() runs off the
 * event dispatch thread, each log line and each change to the Download button's enabled state is
 * posted back to that thread with invokeLater.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The Data Downloader window: fetches quotes of the given symbols from the quote service into the
 * dataset store, on a worker thread.
 */
public final class DownloadDialog extends BaseWindow {

	private final JComboBox<DownloadSource> sourceBox = new JComboBox<>();
	private final JTextField symbolField = new JTextField();
	private final JTextArea log = new JTextArea();
	private final DownloadAction downloadAction = new DownloadAction(this);
	private final CloseAction closeAction = new CloseAction(this);
	private Thread worker;

	/** Builds the window: source and symbols on top, the log, and the Download and Close buttons. */
	public DownloadDialog() {
		setTitle("Data Downloader");
		setSize(450, 350);
		setLayout(new BorderLayout());
		JPanel fields = new JPanel(new GridLayout(2, 2));
		fields.add(new JLabel("Source"));
		fields.add(sourceBox);
		fields.add(new JLabel("Symbols"));
		fields.add(symbolField);
		add(fields, BorderLayout.NORTH);
		log.setEditable(false);
		add(new JScrollPane(log), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		for (JButton b : ButtonFactory.createButtons(new ActionBase[] { downloadAction, closeAction }, true, true)) {
			buttons.add(b);
		}
		add(buttons, BorderLayout.SOUTH);
	}

	/** Sets the sources offered. */
	public void setSources(DownloadSource[] sources) {
		sourceBox.setModel(new DefaultComboBoxModel<>(sources));
	}

	/** Returns the worker thread, a fresh one when there is none or the last has ended. */
	public Thread getWorker() {
		// A Thread can be started only once, so a terminated worker is replaced; a worker that has
		// not started or is still running is returned unchanged.
		if (worker == null || worker.getState() == Thread.State.TERMINATED) {
			worker = new Thread(this::download, "downloader");
		}
		return worker;
	}

	@Override
	public MenuEntry[] getMenus() {
		return null;
	}

	@Override
	public Node[] getToolbars() {
		return null;
	}

	private void download() {
		// The finally block re-enables the button on every exit path, including the early return
		// when no URL is set and any exception thrown.
		SwingUtilities.invokeLater(() -> downloadAction.setEnabled(false));
		try {
			// The URL is read on each run, so a change to the configuration applies to the next
			// download.
			String url = ConfigStore.getConfig().getValue(DownloadSource.URL_SETTING);
			if (url == null || url.trim().isEmpty()) {
				log("No quote service configured: set QuoteServiceUrl in drarivan.cfg");
				return;
			}
			DownloadSource source = (DownloadSource) sourceBox.getSelectedItem();
			DataStore store = DataRepository.getStore();
			boolean added = false;
			// The text is trimmed first so leading blanks yield no empty first token, and "AAA,
			// BBB  CCC" splits into AAA, BBB and CCC. A blank field yields one empty token, which
			// the check below skips.
			for (String sym : symbolField.getText().trim().split("[,\\s]+")) {
				if (sym.isEmpty()) {
					continue;
				}
				// The interrupt flag is checked only between symbols, so a fetch already running
				// is not stopped here.
				if (Thread.currentThread().isInterrupted()) {
					log("Download interrupted");
					break;
				}
				try {
					String[][] rows = source.fetch(url.trim(), sym);
					// An existing dataset for this symbol and source receives the new rows.
					// Otherwise a dataset is created with Date first, because addRows keys each
					// row on the first column.
					Dataset ds = store.load(sym, source.getName());
					if (ds == null) {
						ds = new Dataset(new DataSelection(sym, source.getName(), ""), new DataField[] {
								new DataField("Date", DataFormat.DATE), new DataField("Open", DataFormat.NUMBER),
								new DataField("High", DataFormat.NUMBER), new DataField("Low", DataFormat.NUMBER),
								new DataField("Close", DataFormat.NUMBER), new DataField("Volume", DataFormat.NUMBER) });
					}
					int n = addRows(ds, rows);
					store.add(ds);
					added = true;
					log(sym + ": " + n + " rows");
				} catch (Exception ex) {
					// A failure affects only this symbol: it is logged and the loop goes on with
					// the next one.
					log(sym + ": " + ex);
				}
			}
			// The store is saved only if at least one symbol was added.
			if (added) {
				try {
					store.save();
				} catch (Exception ex) {
					log(ex.toString());
				}
			}
		} finally {
			SwingUtilities.invokeLater(() -> downloadAction.setEnabled(true));
		}
	}

	/** Adds the data rows to the dataset, matching its fields to the header by name; returns the count. */
	private static int addRows(Dataset ds, String[][] rows) {
		// Row 0 is the header. Each field matches a header cell by trimmed, case-insensitive name,
		// and a later duplicate header overrides an earlier one. For example, the header
		// "date,close,volume" maps Date to 0, Close to 1 and Volume to 2, and leaves Open, High
		// and Low at -1.
		DataField[] columns = ds.getColumns();
		String[] header = rows.length > 0 ? rows[0] : new String[0];
		int[] index = new int[columns.length];
		for (int k = 0; k < columns.length; k++) {
			index[k] = -1;
			for (int h = 0; h < header.length; h++) {
				if (header[h].trim().equalsIgnoreCase(columns[k].getName())) {
					index[k] = h;
				}
			}
		}
		// With no rows at all, the header is empty and this throws too; download() catches the
		// exception and logs it.
		if (index[0] < 0) {
			throw new IllegalArgumentException("no " + columns[0].getName() + " column");
		}
		int n = 0;
		for (int r = 1; r < rows.length; r++) {
			Map<DataField, String> values = new HashMap<>();
			for (int k = 1; k < columns.length; k++) {
				// A field with no header match, or a row too short to reach its column, is left
				// out of the map.
				if (index[k] >= 0 && index[k] < rows[r].length) {
					values.put(columns[k], rows[r][index[k]]);
				}
			}
			// Only rows that addRow accepts are counted.
			if (ds.addRow(rows[r][index[0]], values)) {
				n++;
			}
		}
		return n;
	}

	private void log(String line) {
		SwingUtilities.invokeLater(() -> log.append(line + "\n"));
	}
}
