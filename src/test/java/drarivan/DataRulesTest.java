/*
 * Pins the model rules the data jobs rest on, without the main window. Dataset is checked for how
 * it parses, orders and replaces rows by key, fills a new row and drops rows without values.
 * DataStore is checked for how it writes and reads its XML file and reports a bad one. CsvReader
 * and CsvPreviewModel are checked for how they skip lines and split them into columns.
 */
package drarivan;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the data jobs rest on: keys, rows, normalize, the store file and CSV splitting. */
class DataRulesTest {

    /**
     * The first field passed to a Dataset is its key, so datasets built with DATE are keyed by
     * yyyy-MM-dd dates.
     */
    static final DataField DATE = new DataField("Date", DataFormat.DATE), OPEN = new DataField("Open", DataFormat.NUMBER),
        CLOSE = new DataField("Close", DataFormat.NUMBER);

    @TempDir Path dir;

    /**
     * Every helper dataset goes into the group "Stocks" with an empty description.
     */
    static Dataset dataset(String id, DataField... fields) {
        return new Dataset(new DataSelection(id, "Stocks", ""), fields);
    }

    @Test
    void keysAreParsedByTheKeyFormatAndKeptInOrder() {
        Dataset d = dataset("A", DATE, OPEN, CLOSE);
        assertTrue(d.addRow("2024-03-01", Map.of(OPEN, "2")));
        // The key is trimmed and rows are kept sorted, so 2024-01-31 becomes row 0, ahead of
        // 2024-03-01.
        assertTrue(d.addRow(" 2024-01-31 ", Map.of(CLOSE, "1")));
        assertEquals("2024-01-31", d.getRow(0).getKey());
        assertEquals(1, d.indexOf(d.get(1).getKey()));
        // A blank key and a field that is not one of the dataset's columns both return false. An
        // impossible date such as 2024-02-30 and a comma decimal throw, and neither case adds a
        // row.
        assertFalse(d.addRow(" ", Map.of(OPEN, "1")));
        // This field has the same name as OPEN but the TEXT format, and it is still refused.
        assertFalse(d.addRow("2024-01-05", Map.of(new DataField("Open", DataFormat.TEXT), "1")));
        assertThrows(IllegalArgumentException.class, () -> d.addRow("2024-02-30", Map.of()));
        assertThrows(IllegalArgumentException.class, () -> d.addRow("2024-01-06", Map.of(OPEN, "1,5")));
        assertEquals(2, d.getRowCount());
        Dataset n = dataset("N", new DataField("No", DataFormat.NUMBER), OPEN);
        // Number keys sort numerically, so 10, 9 and 1.5 end up as 1.5, 9, 10 rather than in
        // string order.
        for (String k : new String[] { "10", "9", "1.5" }) n.addRow(k, Map.of());
        assertEquals(List.of("1.5", "9", "10"), List.of(n.getRow(0).getKey(), n.getRow(1).getKey(), n.getRow(2).getKey()));
        // newRow adds one to the last key, 10 + 1 = 11 for numbers and one day for dates, and maps
        // each non-key column to "".
        assertEquals("11", n.newRow().getKey());
        assertEquals("2024-03-02", d.newRow().getKey());
        assertEquals(Map.of(OPEN, "", CLOSE, ""), d.newRow().getValues());
        // An empty date-keyed dataset proposes today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), dataset("E", DATE, OPEN).newRow().getKey());
    }

    @Test
    void anEqualKeyReplacesTheRow() {
        Dataset d = dataset("A", DATE, OPEN, CLOSE);
        d.addRow("2024-01-02", Map.of(OPEN, "1", CLOSE, "2"));
        d.addRow("2024-01-03", Map.of(OPEN, "5"));
        // The replacing row takes only the new values, so the old Open of 1 is gone and getOpen
        // gives NaN.
        assertTrue(d.addRow("2024-01-02", Map.of(CLOSE, "3")));
        assertEquals(2, d.getRowCount());
        assertEquals(Map.of(CLOSE, "3"), d.getRow(0).getValues());
        assertEquals(Double.NaN, d.getOpen(0));
        assertEquals(3.0, d.getClose(0));
        // getY and getHigh both give the Close of 3.0 here; this dataset has no High column.
        assertEquals(3.0, d.getY(0));
        assertEquals(3.0, d.getHigh(0));
        assertEquals(2.0, d.getX(1));
    }

    @Test
    void normalizeDropsRowsWithoutValues() throws Exception {
        Dataset d = dataset("A", DATE, OPEN, CLOSE);
        // Empty and whitespace-only values count as missing, so only the 2024-01-03 row survives
        // normalize.
        d.addRow("2024-01-02", Map.of(OPEN, "", CLOSE, " "));
        d.addRow("2024-01-03", Map.of(CLOSE, "1"));
        d.addRow("2024-01-04", Map.of());
        d.normalize();
        assertEquals(1, d.getRowCount());
        assertEquals("2024-01-03", d.getRow(0).getKey());
        // the import window's temporary row of an empty dataset is dropped again
        Dataset empty = dataset("E", DATE, OPEN, CLOSE);
        CsvImportFrame[] f = new CsvImportFrame[1];
        // Built on the Swing thread because the frame is a Swing component.
        SwingUtilities.invokeAndWait(() -> {
            try {
                f[0] = new CsvImportFrame(empty, new ByteArrayInputStream("a;b\n1;2\n".getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The frame's temporary row is gone again, and it offers one field per dataset column,
        // labelled with the format and name.
        assertEquals(0, empty.getRowCount());
        assertEquals(3, f[0].getColumnFields().length);
        assertEquals(" [Number] Close", f[0].getColumnFields()[2].getLabel());
    }

    @Test
    void theStoreIsWrittenAndReadBack() throws Exception {
        File file = dir.resolve("datasets.xml").toFile();
        DataStore store = new DataStore(file);
        Dataset a = dataset("A", DATE, OPEN, CLOSE);
        a.getInfo().setDescription("Alpha & Co");
        a.setLabel("Alpha");
        a.addRow("2024-01-02", Map.of(OPEN, "0.0000001", CLOSE, "1234567"));
        a.addRow("2024-01-03", Map.of(CLOSE, "2.5"));
        // A null description and a text key containing a space must both survive the file.
        Dataset t = new Dataset(new DataSelection("T", "Bonds", null), new DataField[] { new DataField("Name", DataFormat.TEXT), OPEN });
        t.addRow("x y", Map.of(OPEN, "-1"));
        // Datasets with an equal id and group replace each other, so these four adds leave two
        // datasets, and the second A keeps a's fields and rows.
        store.add(dataset("A", DATE, OPEN));
        store.add(t);
        store.add(a);
        store.add(a);
        store.save();
        // Group names come back sorted.
        assertEquals(List.of("Bonds", "Stocks"), List.copyOf(store.getNames()));
        DataStore read = new DataStore(file);
        Dataset[] all = read.getDatasets();
        assertEquals(2, all.length);
        Dataset b = read.load("A", "Stocks");
        assertEquals("Alpha", b.getName());
        // The "&" has to survive the XML escaping.
        assertEquals("Alpha & Co", b.getInfo().getDescription());
        assertArrayEquals(a.getColumns(), b.getColumns());
        assertEquals(2, b.getRowCount());
        // Values come back as the stored strings and are not reformatted, for example "0.0000001"
        // and not 1.0E-7.
        assertEquals(Map.of(OPEN, "0.0000001", CLOSE, "1234567"), b.getRow(0).getValues());
        assertEquals(Map.of(CLOSE, "2.5"), b.getRow(1).getValues());
        assertEquals("x y", read.load("T", "Bonds").getRow(0).getKey());
        // Loading an id under the wrong group yields null.
        assertEquals(null, read.load("A", "Bonds"));
        // an unreadable file leaves the store empty and is reported
        TestDialogs.install();
        // A field whose format is "NONE" makes the file unreadable.
        Files.writeString(file.toPath(), "<Datasets><Dataset id=\"A\"><Field name=\"D\" format=\"NONE\"/></Dataset></Datasets>");
        DataStore[] bad = new DataStore[1];
        // The constructor reports the failure as one message, so it runs on the Swing thread with
        // TestDialogs installed.
        SwingUtilities.invokeAndWait(() -> bad[0] = new DataStore(file));
        assertEquals(0, bad[0].getDatasets().length);
        assertEquals(1, TestDialogs.messages.size());
    }

    @Test
    void csvLinesAreSplitWithQualifiers() throws Exception {
        // Qualified fields keep the delimiter, a doubled qualifier becomes one, spaces outside
        // qualifiers are kept, and a trailing delimiter gives an empty last field.
        assertArrayEquals(new String[] { "a;b", "c\"d", " e", "" }, CsvReader.split("\"a;b\";\"c\"\"d\"; e;", ';', '"'));
        // With a space as the qualifier, double quotes are plain characters and the line splits at
        // the semicolon.
        assertArrayEquals(new String[] { "\"a", "b\"" }, CsvReader.split("\"a;b\"", ';', ' '));
        assertArrayEquals(new String[] { "it's", "x" }, CsvReader.split("'it''s'\tx", '\t', '\''));
        // The two 1s drop "h" from the top and "end" from the bottom, and the empty and
        // whitespace-only lines are skipped too, leaving 1, 2 and 3.
        List<String> lines = CsvReader.read(new ByteArrayInputStream("h\n\n1\n  \n2\n3\nend\n".getBytes(StandardCharsets.UTF_8)), 1, 1);
        assertEquals(List.of("1", "2", "3"), lines);
        CsvPreviewModel m = new CsvPreviewModel();
        // With the header flag on, "k;v" names columns "0: k" and "1: v". The wider row adds a
        // column "2" with no header text, and short rows read "" in the missing cells.
        m.load(List.of("k;v", "1;2;3", "x"), ';', ' ', 0, 0, true);
        assertEquals(List.of("0: k", "1: v", "2"), List.of(m.getColumnName(0), m.getColumnName(1), m.getColumnName(2)));
        assertEquals("", m.getValueAt(1, 2));
        m.setColumnFormat(0, NumberFormat.getInstance(Locale.ROOT));
        // The number format turns "1" into 1.0. A value it cannot parse, such as "x", stays as
        // text.
        assertEquals(1.0, m.getValueAt(0, 0));
        assertEquals("x", m.getValueAt(1, 0));
    }
}
