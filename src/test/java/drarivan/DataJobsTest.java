/*
 * Drives the Data menu's actions and the chart window's CSV export on a real Swing frame, then
 * checks the results in the live repository and by reading the store file back with a fresh
 * DataStore. Before each test, open() swaps in a DataStore over a temp-dir file for the shared
 * store and clears the shared selection, keeping the old values and the quote service URL. After
 * each test, close() stops any server, restores those three values and disposes the test's
 * windows. UI steps run through TestDialogs.on, and windows are looked up with frame(). Downloads
 * are joined on the dialog's worker thread, and TestDialogs.flush is called before the log is
 * read.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.on;
import static drarivan.TestDialogs.swap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** The Data menu's jobs and the chart window's Export To CSV, run as the main window runs them. */
class DataJobsTest {

    /**
     * A header and four data rows: a plain row, a row whose date is wrapped in double quotes, a
     * row with an empty date, and a row whose Open is "abc". Both import tests count the
     * empty-date row as the one invalid row. Replacing "abc" with "10" raises the new-row count
     * from 2 to 3, so in the file test the "abc" row is only reported through the continue prompt
     * and is not stored.
     */
    static final String CSV = "Date;Open;High;Low;Close;Volume\n2025-02-03;10.5;11;10;10.75;1000\n"
        + "\"2025-02-04\";10.75;12;10.5;11.5;2000\n;1;2;3;4;5\n2025-02-06;abc;12;11;11.5;100\n";

    @TempDir Path dir;
    JFrame main;
    Workspace workspace;
    ActionHost host;
    File storeFile;
    /**
     * The values swap() returned in open(); close() puts them back so later tests see the original
     * store and selection.
     */
    Object oldStore, oldSelection;
    String oldUrl;
    /**
     * The child JVM running the stub quote service, used only by the first test.
     */
    Process server;
    /**
     * The in-process server used by the cancel and URL-import tests; close() stops whichever of
     * server and http was set.
     */
    HttpServer http;

    @BeforeEach
    void open() throws Exception {
        TestDialogs.install();
        oldStore = swap("store", new DataStore(storeFile = dir.resolve("datasets.xml").toFile()));
        oldSelection = swap("selection", null);
        // Tests overwrite or remove the setting, so the old value is kept for close() to restore
        // through url().
        oldUrl = ConfigStore.getConfig().getValue(DownloadSource.URL_SETTING);
        SwingUtilities.invokeAndWait(() -> {
            main = new JFrame();
            main.add(workspace = new Workspace());
            main.setSize(1000, 700);
            main.setVisible(true);
        });
        // The actions take this host and open their internal frames in the test's Workspace.
        host = () -> workspace;
    }

    @AfterEach
    void close() throws Exception {
        if (server != null) server.destroy();
        if (http != null) http.stop(0);
        url(oldUrl);
        swap("store", oldStore);
        swap("selection", oldSelection);
        SwingUtilities.invokeAndWait(() -> {
            // Disposes only the main frame, dataset editors and data viewers.
            for (Window w : Window.getWindows()) if (w == main || w instanceof DatasetEditor || w instanceof DataViewerFrame) w.dispose();
        });
    }

    /**
     * A null URL removes the key instead of storing null; the no-service test relies on this to
     * get the "No quote service configured" message.
     */
    static void url(String url) {
        if (url == null) ConfigStore.getConfig().getValues().remove(DownloadSource.URL_SETTING);
        else ConfigStore.getConfig().setValue(DownloadSource.URL_SETTING, url);
    }

    /**
     * Throws IndexOutOfBoundsException when findAll returns nothing, which fails the test at the
     * lookup.
     */
    static <T> T one(Component c, Class<T> type) {
        return findAll(c, type).get(0);
    }

    /**
     * Matches the button text exactly and presses the first match; get() throws
     * NoSuchElementException when no button has that text.
     */
    static void click(Component c, String text) {
        findAll(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
    }

    <T> T frame(Class<T> type) {
        // Closed internal frames are skipped, so the import test gets the reopened CsvImportFrame
        // and not the one it closed. Only showing top-level windows are searched next, and an
        // AssertionError names the type if neither search finds one.
        for (JInternalFrame f : workspace.getAllFrames()) if (type.isInstance(f) && !f.isClosed()) return type.cast(f);
        for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) return type.cast(w);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A stored dataset ACME (Daily Quotes) with two daily rows. */
    Dataset acme() {
        Dataset ds = new Dataset(new DataSelection("ACME", "Daily Quotes", ""), new DataField[] { new DataField("Date", DataFormat.DATE),
            new DataField("Open", DataFormat.NUMBER), new DataField("High", DataFormat.NUMBER), new DataField("Low", DataFormat.NUMBER),
            new DataField("Close", DataFormat.NUMBER), new DataField("Volume", DataFormat.NUMBER) });
        // The second row's Close is empty and is passed on as an empty string; the viewer test
        // reads it back as "".
        for (String line : new String[] { "2025-01-02;52.57;55.04;52.49;54.61;1297075", "2025-01-03;54.28;54.53;53.25;;1463959" }) {
            String[] v = line.split(";", -1);
            Map<DataField, String> values = new HashMap<>();
            for (int k = 1; k < v.length; k++) values.put(ds.getColumns()[k], v[k]);
            ds.addRow(v[0], values);
        }
        DataRepository.getStore().add(ds);
        return ds;
    }

    /**
     * Opens the dialog with a null event and finds it among the workspace's frames before
     * delegating.
     */
    DownloadDialog download(String symbols) throws Exception {
        on(() -> new DataDownloaderAction(host).actionPerformed(null));
        DownloadDialog d = frame(DownloadDialog.class);
        return download(d, symbols);
    }

    DownloadDialog download(DownloadDialog d, String symbols) throws Exception {
        on(() -> {
            one(d, JTextField.class).setText(symbols);
            click(d, "Download");
        });
        // The join returns after 20 seconds even if the worker is still running, so a hung
        // download shows up as failed assertions on the log.
        d.getWorker().join(20000);
        TestDialogs.flush();
        return d;
    }

    @Test
    void downloadsQuotesFromTheQuoteService() throws Exception {
        // Starts the stub with Java's single-file source launcher and port argument "0". stderr is
        // merged into stdout, and the first line read is taken as the announcement of the URL.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/QuoteServer.java", "0").redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url(line.substring(line.indexOf('=') + 1));
        // The number of data rows in the stub's ACME file, excluding its header line.
        int n = Files.readAllLines(Path.of("stubs/quotes/ACME.csv")).size() - 1;
        DownloadDialog d = download("ACME, GLOBEX, NOPE");
        String log = one(d, JTextArea.class).getText();
        // ACME's line must come first and be followed by GLOBEX's. NOPE only has to appear in the
        // log; the store check below shows it saved nothing.
        assertTrue(log.contains("ACME: " + n + " rows\nGLOBEX: "), log);
        assertTrue(log.contains("NOPE: "), log);
        Dataset[] read = new DataStore(storeFile).getDatasets();
        assertEquals(2, read.length);
        assertEquals("GLOBEX", read[1].getInfo().getId());
        assertEquals("Daily Quotes", read[0].getInfo().getGroup());
        assertEquals(n, read[0].getRowCount());
        assertEquals(n, DataRepository.getStore().load("ACME", "Daily Quotes").getRowCount());
        // a second download replaces the rows of equal dates
        download(d, "ACME");
        assertEquals(n, new DataStore(storeFile).load("ACME", "Daily Quotes").getRowCount());
        assertEquals(2, DataRepository.getStore().getDatasets().length);
    }

    @Test
    void downloaderWithoutServiceReportsItAndCloseClosesWhenIdle() throws Exception {
        url(null);
        DownloadDialog d = download("ACME");
        assertTrue(one(d, JTextArea.class).getText().contains("No quote service configured: set QuoteServiceUrl in drarivan.cfg"));
        assertEquals(0, DataRepository.getStore().getDatasets().length);
        // With no worker running, Close closes the dialog at once.
        on(() -> click(d, "Close"));
        assertTrue(d.isClosed());
    }

    @Test
    void closeWhileDownloadingStopsTheDownload() throws Exception {
        // asked opens when the first request arrives. release holds that response back until after
        // Close has been clicked, so Close lands while ACME is in flight.
        CountDownLatch asked = new CountDownLatch(1), release = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/quotes", ex -> {
            requests.incrementAndGet();
            asked.countDown();
            try {
                // The wait is bounded so the server thread cannot hang past 20 seconds if release
                // is never counted down.
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted handler returns without sending a response.
                return;
            }
            byte[] b = "Date,Open,High,Low,Close,Volume\n2024-01-02,1,2,0.5,1.5,100\n".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        url("http://127.0.0.1:" + http.getAddress().getPort() + "/quotes");
        on(() -> new DataDownloaderAction(host).actionPerformed(null));
        DownloadDialog d = frame(DownloadDialog.class);
        on(() -> {
            one(d, JTextField.class).setText("ACME GLOBEX");
            click(d, "Download");
        });
        assertTrue(asked.await(20, TimeUnit.SECONDS));
        on(() -> click(d, "Close"));
        // Releasing only after Close lets the ACME response finish, so the log shows its row
        // before the interruption.
        release.countDown();
        d.getWorker().join(20000);
        TestDialogs.flush();
        // ACME completes with its one row, the run then stops with "Download interrupted", and
        // GLOBEX is never requested. The dialog stays open, so Close during a download only stops
        // the download.
        assertTrue(one(d, JTextArea.class).getText().endsWith("ACME: 1 rows\nDownload interrupted\n"));
        assertEquals(1, requests.get());
        assertFalse(d.isClosed());
    }

    @Test
    void selectSecurityListsTheStoreAndOpensACandleChart() throws Exception {
        Dataset ds = acme();
        // The action is given an event whose source is a JButton; the popup it opens is found
        // below as the first element of the menu selection path.
        on(() -> new SelectSecurityAction(host).actionPerformed(new ActionEvent(new JButton(), 0, "")));
        on(() -> {
            JTree tree = one((Component) MenuSelectionManager.defaultManager().getSelectedPath()[0], JTree.class);
            // The tree's root holds one node per group, and each group node holds its datasets.
            DefaultMutableTreeNode group = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
            assertEquals("Daily Quotes", group.getUserObject());
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) group.getChildAt(0)).getPath()));
        });
        // Selecting a dataset node sets the repository selection to that dataset's info and opens
        // a chart window titled with its id.
        assertSame(ds.getInfo(), DataRepository.getSelection());
        ChartWindow w = frame(ChartWindow.class);
        assertEquals("ACME", w.getTitle());
        // Drills down to the first plot, its first model, first row and first item to check that
        // the stored dataset is drawn with candlesticks.
        SeriesItem item = one(w, ChartPanel.class).getView().getPlots().get(0).getModels()[0].getRows().get(0).getItems().get(0);
        assertSame(ds, item.getData());
        assertInstanceOf(CandlestickRenderer.class, item.getRenderer());
    }

    /** Maps every field to its CSV column and presses Import. */
    static void importAll(CsvImportFrame f) throws Exception {
        on(() -> {
            for (int k = 0; k < f.getColumnFields().length; k++) f.getColumnFields()[k].setValue(String.valueOf(k));
            click(f, "Import");
        });
    }

    @Test
    void importCsvFromFileParsesFormatsAndImports() throws Exception {
        Dataset ds = acme();
        // Selecting ACME first makes it the dataset the import action fills.
        on(() -> DataRepository.select(host, ds.getInfo()));
        Path csv = Files.writeString(dir.resolve("q.csv"), CSV);
        // The file handed out by TestDialogs for the file prompt; the export test sets it the same
        // way for the save target.
        TestDialogs.file = csv.toFile();
        on(() -> new ImportCsvFileAction(host).actionPerformed(null));
        CsvImportFrame f = frame(CsvImportFrame.class);
        CsvImportPanel p = f.getCsvPanel();
        CsvPreviewModel m = p.getTableModel();
        on(() -> {
            // Four rows, because the header line is not counted while "first row is header" is on.
            assertEquals(4, m.getRowCount());
            assertEquals("\"2025-02-04\"", m.getValueAt(1, 0));
            // Without a qualifier the quotes stay in the value; setting it to a double quote
            // strips them.
            p.qualifierField.setValue("\"");
            assertEquals("2025-02-04", m.getValueAt(1, 0));
            // The header flag accepts both the string "false" and Boolean true; while it is off,
            // the header line becomes data row 0.
            p.firstRowHeaderField.setValue("false");
            assertEquals("Date", m.getValueAt(0, 0));
            p.firstRowHeaderField.setValue(true);
            // Skipping one line drops the original header, so the first data row becomes the
            // header and column 1 is named "1: 10.5".
            p.skipFirstField.setValue("1");
            assertEquals("1: 10.5", m.getColumnName(1));
            p.skipFirstField.setValue("0");
            // The CSV has no commas, so a comma delimiter leaves every line as a single column.
            p.delimiterField.setValue(",");
            assertEquals(1, m.getColumnCount());
            p.delimiterField.setValue(";");
            // The format chooser acts on the selected cell's column: Number turns "10.5" into
            // 10.5, Text turns it back into a string, and Date on column 0 yields a Date.
            p.table.changeSelection(0, 1, false, false);
            click(p.formatChooser, "Format as Number");
            assertEquals(10.5, m.getValueAt(0, 1));
            p.table.changeSelection(0, 1, false, false);
            click(p.formatChooser, "Format as Text");
            assertEquals("10.5", m.getValueAt(0, 1));
            p.table.changeSelection(0, 0, false, false);
            click(p.formatChooser, "Format as Date");
            assertInstanceOf(Date.class, m.getValueAt(0, 0));
        });
        importAll(f);
        assertTrue(TestDialogs.messages.contains("New Rows Imported: 2\nInvalid Rows: 1"), TestDialogs.messages.toString());
        assertTrue(TestDialogs.messages.stream().anyMatch(s -> s.contains("\"abc\"") && s.endsWith("Continue Data Import?")));
        // 4 = acme's two rows plus the two new February rows.
        assertEquals(4, new DataStore(storeFile).load("ACME", "Daily Quotes").getRowCount());
        // an unmapped key column is reported and nothing is imported
        TestDialogs.messages.clear();
        // The import action rereads TestDialogs.file, so rewriting it changes what the reopened
        // window shows.
        Files.writeString(csv, "Date;Open;High;Low;Close;Volume\n2025-03-03;1;2;0.5;1.5;10\n");
        on(() -> {
            click(f, "Close");
            new ImportCsvFileAction(host).actionPerformed(null);
        });
        CsvImportFrame g = frame(CsvImportFrame.class);
        on(() -> {
            // Unmapping the key field makes Import stop with exactly one message. ds still has 4
            // rows afterwards, so nothing was added.
            g.getColumnFields()[0].setValue(null);
            click(g, "Import");
        });
        assertEquals(List.of("Key Data Field 'Date' is Required."), TestDialogs.messages);
        assertEquals(4, ds.getRowCount());
    }

    @Test
    void importCsvFromUrl() throws Exception {
        Dataset ds = acme();
        on(() -> DataRepository.select(host, ds.getInfo()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/q.csv", ex -> {
            // With "abc" replaced by "10" the fourth row becomes valid; only the empty-date row
            // stays invalid, and 3 new rows plus acme's 2 give 5.
            byte[] b = CSV.replace("abc", "10").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        TestDialogs.input = "http://127.0.0.1:" + http.getAddress().getPort() + "/q.csv";
        on(() -> new ImportCsvUrlAction(host).actionPerformed(null));
        CsvImportFrame f = frame(CsvImportFrame.class);
        // The count is taken before the qualifier is set; the qualifier does not change the number
        // of rows.
        assertEquals(4, f.getCsvPanel().getTableModel().getRowCount());
        on(() -> f.getCsvPanel().qualifierField.setValue("\""));
        importAll(f);
        assertTrue(TestDialogs.messages.contains("New Rows Imported: 3\nInvalid Rows: 1"), TestDialogs.messages.toString());
        assertEquals(5, new DataStore(storeFile).load("ACME", "Daily Quotes").getRowCount());
    }

    @Test
    void datasetEditorEditsAndSaves() throws Exception {
        Dataset ds = acme();
        on(() -> DataRepository.select(host, ds.getInfo()));
        on(() -> new DatasetEditorAction(host).actionPerformed(null));
        DatasetEditor e = frame(DatasetEditor.class);
        DatasetTableModel m = e.getTableModel();
        on(() -> {
            // Add appends a row whose key is the day after the last key, 2025-01-03 + 1 =
            // 2025-01-04.
            click(e, "Add");
            assertEquals(3, m.getRowCount());
            assertEquals("2025-01-04", m.getValueAt(2, 0));
            m.setValueAt("12.5", 2, 1);
            // Each refused value adds one message, in order: "1,5x" fails the number format,
            // "2025-13-45" fails the date format, and the blank key fails the row structure check.
            m.setValueAt("1,5x", 2, 2);
            m.setValueAt("2025-03-10", 2, 0);
            m.setValueAt("2025-13-45", 2, 0);
            m.setValueAt(" ", 2, 0);
            assertEquals(3, m.getRowCount());
            assertEquals("2025-03-10", m.getValueAt(2, 0), "a refused key keeps the row");
            // Removing row 0 drops 2025-01-02, so the saved dataset keeps 2025-01-03 and the
            // edited 2025-03-10.
            e.getTable().setRowSelectionInterval(0, 0);
            click(e, "Remove");
        });
        assertTrue(TestDialogs.messages.get(0).endsWith("REQUIRED FORMAT: Decimal number with a dot, e.g. 1234.56"), TestDialogs.messages.get(0));
        assertTrue(TestDialogs.messages.get(1).startsWith("Date FORMAT EXCEPTION"), TestDialogs.messages.get(1));
        assertTrue(TestDialogs.messages.get(2).startsWith("Invalid row data structure"), TestDialogs.messages.get(2));
        String[] options = { "ACME2", "Stocks", "Acme Corp", "Acme" };
        // When the Options dialog's ParameterPanel joins a JOptionPane, fills column 1 of its
        // first four rows with the new id, group, description and name.
        AWTEventListener fill = ev -> {
            Component c = (Component) ev.getSource();
            if (c instanceof ParameterPanel && SwingUtilities.getAncestorOfClass(JOptionPane.class, c) != null)
                for (int r = 0; r < 4; r++) ((ParameterPanel) c).getTable().setValueAt(options[r], r, 1);
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(fill, AWTEvent.HIERARCHY_EVENT_MASK);
        try {
            on(() -> click(e, "Options"));
        } finally {
            // Removed in finally so the listener cannot reach windows of later tests.
            Toolkit.getDefaultToolkit().removeAWTEventListener(fill);
        }
        on(() -> click(e, "Save"));
        // The dataset is now saved under the new id and group. toString joins id and description,
        // and the name comes from the fourth row.
        Dataset read = new DataStore(storeFile).load("ACME2", "Stocks");
        assertEquals("Acme", read.getName());
        assertEquals("ACME2 - Acme Corp", read.getInfo().toString());
        assertEquals(2, read.getRowCount());
        assertEquals("2025-01-03", read.getRow(0).getKey());
        DataRow added = read.getRow(1);
        assertEquals("2025-03-10", added.getKey());
        assertEquals("12.5", added.getValue(read.getColumns()[1]));
        // Only the accepted Open value was stored; the refused "1,5x" and the untouched columns
        // add nothing.
        assertEquals(1, added.getValues().size());
    }

    @Test
    void dataViewerShowsTheSelectedDatasetReadOnly() throws Exception {
        Dataset ds = acme();
        on(() -> DataRepository.select(host, ds.getInfo()));
        on(() -> new DataViewerAction(host).actionPerformed(null));
        DataViewerFrame v = frame(DataViewerFrame.class);
        JTable t = one(v, JTable.class);
        assertEquals("Data: ACME", v.getTitle());
        assertEquals(2, t.getRowCount());
        assertEquals("Close", t.getColumnName(4));
        assertEquals("2025-01-03", t.getValueAt(1, 0));
        assertEquals("54.28", t.getValueAt(1, 1));
        // The empty Close of acme's second row shows as an empty string.
        assertEquals("", t.getValueAt(1, 4));
        assertFalse(t.isCellEditable(0, 1));
    }

    @Test
    void exportToCsvWritesWhatTheImportReadsByDefault() throws Exception {
        Dataset ds = acme();
        on(() -> DataRepository.select(host, ds.getInfo()));
        // Selecting a dataset opens its chart window, which holds the Export To CSV menu item.
        ChartWindow w = frame(ChartWindow.class);
        File out = dir.resolve("out.csv").toFile();
        TestDialogs.file = out;
        on(() -> click(w.getJMenuBar(), "Export To CSV"));
        // Reads the export back with a CsvImportPanel on its default settings, so the file must
        // match what the import expects by default.
        CsvPreviewModel m = new CsvImportPanel(new FileInputStream(out)).getTableModel();
        assertEquals("5: Volume", m.getColumnName(5));
        assertEquals(ds.getRowCount(), m.getRowCount());
        for (int r = 0; r < ds.getRowCount(); r++) {
            assertEquals(ds.getRow(r).getKey(), m.getValueAt(r, 0));
            // Stored values are compared after DataFormat.NUMBER.convert, which matches how the
            // default preview turns each exported cell into a value.
            for (int k = 1; k < 6; k++) assertEquals(DataFormat.NUMBER.convert(ds.get(r).get(ds.getColumns()[k])), m.getValueAt(r, k));
        }
    }
}
