/*
 * Tests the application shell. The main window's menus and toolbar must hold the same actions, and
 * each action is run. ConfigStore must write and reread its settings, Parameter convert values by
 * type and fire change handlers, and ParameterPanel handle bad numbers. OutputTable must replace
 * its report on finish, and the Workspace must place windows while a status bar follows the mouse.
 * Static state a test touches is swapped out first and put back in a finally block: store and
 * selection through TestDialogs.swap, and the ConfigStore fields through reflection. Window work
 * runs inside TestDialogs.on.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static drarivan.TestDialogs.on;
import static drarivan.TestDialogs.swap;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.*;
import java.util.List;

import javax.swing.*;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The program's start: main window, configuration, and the shell parts the other jobs rest on. */
class ShellTest {

    /**
     * A fresh temporary directory per test, used for the data store and the configuration file.
     */
    @TempDir Path dir;
    /**
     * Set by tests that open a window, and disposed in tearDown.
     */
    JFrame frame;

    @BeforeEach
    void setUp() {
        TestDialogs.install();
    }

    @AfterEach
    void tearDown() throws Exception {
        on(() -> { if (frame != null) frame.dispose(); });
    }

    @Test
    void mainWindowHoldsEveryActionAndEachOpensItsWindowOrDialogOnAnEmptyStore() throws Exception {
        // swap returns the previous value, which the finally block puts back. The store gets a
        // file in the temporary directory, and selection is cleared.
        Object store = swap("store", new DataStore(dir.resolve("datasets.xml").toFile())), sel = swap("selection", null);
        // Canned answer for the URL prompt raised by the URL import item.
        TestDialogs.input = "http://127.0.0.1:1/q.csv";
        try {
            on(() -> {
                Drarivan d = new Drarivan();
                frame = (JFrame) SwingUtilities.getWindowAncestor(d.getWorkspace());
                List<String> names = new ArrayList<>();
                List<JMenuItem> items = new ArrayList<>();
                // Collects menu titles, suffixed with a colon, and item texts. It checks that
                // every item's ContextAction has this Drarivan as its host.
                for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
                    JMenu menu = frame.getJMenuBar().getMenu(m);
                    names.add(menu.getText() + ":");
                    for (int i = 0; i < menu.getItemCount(); i++) {
                        items.add(menu.getItem(i));
                        names.add(menu.getItem(i).getText());
                        assertSame(d, ((ContextAction) menu.getItem(i).getAction()).getHost());
                    }
                }
                assertEquals(List.of("Data:", "Select Security", "Import CSV from File", "Import CSV from URL", "Data Downloader",
                    "Dataset Editor", "Data Viewer", "Analysis:", "Statistics", "Cross-Plot", "GARCH", "EWMA", "Portfolio Optimizer",
                    "Tools:", "Script Editor"), names);
                // The toolbar sits in the content pane's NORTH slot and must hold the menu actions
                // in the same order.
                JToolBar bar = (JToolBar) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
                assertEquals(items.stream().map(JMenuItem::getAction).toList(),
                    Arrays.stream(bar.getComponents()).map(b -> ((JButton) b).getAction()).toList());
                // Clicking every item must leave exactly three internal frames; the other items
                // answer through dialogs.
                for (JMenuItem i : items) i.doClick();
                assertEquals(List.of("Data Downloader", "Portfolio Optimization", "Script Editor"),
                    Arrays.stream(d.getWorkspace().getAllFrames()).map(JInternalFrame::getTitle).sorted().toList());
            });
            // The URL prompt and the four dataset choices were asked; nothing failed.
            assertEquals(List.of("Please enter the URL or IP address of the CSV file."),
                TestDialogs.messages.stream().filter(m -> !m.startsWith("javax.swing.JScrollPane[")).toList());
            // One URL prompt plus four messages that start with a JScrollPane description.
            assertEquals(5, TestDialogs.messages.size());
        } finally {
            swap("store", store);
            swap("selection", sel);
        }
    }

    @Test
    void configurationIsWrittenOnFirstStartAndReadOnTheNext() throws Exception {
        // Private static fields of ConfigStore. Setting configFile redirects storage to the
        // temporary directory, and clearing cachedConfig makes the next getConfig load from disk.
        Field file = ConfigStore.class.getDeclaredField("configFile"), cache = ConfigStore.class.getDeclaredField("cachedConfig");
        file.setAccessible(true);
        cache.setAccessible(true);
        Object oldFile = file.get(null), oldCache = cache.get(null);
        LookAndFeel oldLaf = UIManager.getLookAndFeel();
        Path cfg = dir.resolve("drarivan.cfg");
        String metal = UIManager.getCrossPlatformLookAndFeelClassName(), nimbus = NimbusLookAndFeel.class.getName();
        try {
            file.set(null, cfg.toFile());
            cache.set(null, null);
            // On first start there is no file, so initLookAndFeel writes the cross-platform look
            // and feel under DEFAULT_NAME.
            on(AppConfig::initLookAndFeel);
            cache.set(null, null);
            assertEquals(Map.of(LookAndFeelSettings.DEFAULT_NAME, metal), ConfigStore.getConfig().getValues());

            // Puts Nimbus in the file; the next start applies it and leaves the file unchanged.
            Files.writeString(cfg, Files.readString(cfg).replace(metal, nimbus));
            cache.set(null, null);
            on(AppConfig::initLookAndFeel);
            assertEquals(nimbus, UIManager.getLookAndFeel().getClass().getName());
            assertTrue(Files.readString(cfg).contains(nimbus), "a set default is not overwritten");

            // A value with &, < and > must survive a save and reload unchanged, in insertion order
            // after the look and feel.
            ConfigStore.getConfig().setValue(DownloadSource.URL_SETTING, "http://h/q?a=1&b=<2>");
            ConfigStore.saveConfig();
            cache.set(null, null);
            assertEquals(List.of(nimbus, "http://h/q?a=1&b=<2>"), List.copyOf(ConfigStore.getConfig().getValues().values()));

            // A file that is not XML loads as an empty configuration. That result is cached, so
            // the same object is returned again.
            Files.writeString(cfg, "not xml");
            cache.set(null, null);
            assertTrue(ConfigStore.getConfig().getValues().isEmpty());
            assertSame(ConfigStore.getConfig(), ConfigStore.getConfig(), "a failed load is not retried");
            // Polls for up to 5 seconds (100 waits of 50 ms), since the report arrives after
            // getConfig returns.
            for (int i = 0; i < 100 && TestDialogs.messages.isEmpty(); i++) Thread.sleep(50);
            assertEquals(1, TestDialogs.messages.size(), "the unreadable file is reported");
        } finally {
            file.set(null, oldFile);
            cache.set(null, oldCache);
            on(() -> UIManager.setLookAndFeel(oldLaf));
        }
    }

    @Test
    void parameterConvertsByTypeFiresOnEverySetAndAddsAHandlerOnce() {
        // Integers are trimmed and truncated (" 7 " and 7.9 both give 7L), and blank text gives
        // null. Doubles widen 3 to 3.0, STRING turns 5 into "5", and an OPTIONS value is kept as
        // given.
        Object[][] cases = { // type, value given, value kept
            {ParamType.INTEGER, " 7 ", 7L}, {ParamType.INTEGER, 7.9, 7L}, {ParamType.INTEGER, " ", null},
            {ParamType.DOUBLE, "2.5", 2.5}, {ParamType.DOUBLE, 3, 3.0}, {ParamType.DOUBLE, "", null},
            {ParamType.BOOLEAN, "true", true}, {ParamType.STRING, 5, "5"}, {ParamType.OPTIONS, Locale.GERMAN, Locale.GERMAN}};
        for (Object[] c : cases) {
            Parameter p = new Parameter((ParamType) c[0], "p", c[1]);
            assertEquals(c[2], p.getValue(), c[0] + " " + c[1]);
            // Setting the kept value again must leave it unchanged.
            p.setValue(c[1]);
            assertEquals(c[2], p.getValue(), c[0] + " " + c[1]);
        }
        // Text that is not a number makes setValue throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new Parameter(ParamType.DOUBLE, "p", 1.0).setValue("abc"));

        List<String> calls = new ArrayList<>();
        ChangeHandler a = e -> calls.add("a" + ((Parameter) e.getSource()).getValue()), b = e -> calls.add("b");
        // Handler a is registered through the constructor. Adding a a second time must not
        // duplicate it, so each fire gives "a" once, then "b".
        Parameter p = new Parameter(a, ParamType.INTEGER, "n", 1);
        p.addChangeHandler(b);
        p.addChangeHandler(a);
        assertEquals(List.of(), calls, "constructing does not fire");
        // The same value set twice fires twice. setValue(3, false) stores 3L without firing.
        p.setValue(2);
        p.setValue(2);
        p.setValue(3, false);
        assertEquals(List.of("a2", "b", "a2", "b"), calls);
        assertEquals(3L, p.getValue());
    }

    @Test
    void parameterPanelReportsATypedInvalidNumberAndKeepsTheValue() throws Exception {
        List<Object> fired = new ArrayList<>();
        // The change handler records each value the panel commits.
        Parameter rate = new Parameter(e -> fired.add(((Parameter) e.getSource()).getValue()), ParamType.DOUBLE, "Rate", 1.0);
        Parameter kind = new Parameter(ParamType.OPTIONS, "Kind", "A"), sep = new Parameter(ParamType.STRING, "Sep", ";");
        kind.setOptions(new Object[] {"A", "B"});
        sep.setOptions(new Object[] {";", ","});
        on(() -> {
            JTable t = new ParameterPanel(true, rate, kind, sep).getTable();
            // "abc" is reported, yet stopCellEditing still returns true and the value stays. "
            // 2.5" is then accepted and fired once.
            for (String text : new String[] {"abc", " 2.5"}) {
                t.editCellAt(0, 1);
                ((JTextField) t.getEditorComponent()).setText(text);
                assertTrue(t.getCellEditor().stopCellEditing());
            }
            // An OPTIONS parameter gets a fixed combo box; a STRING parameter with options gets an
            // editable one.
            assertFalse(((JComboBox<?>) t.getCellEditor(1, 1).getTableCellEditorComponent(t, "A", false, 1, 1)).isEditable());
            assertTrue(((JComboBox<?>) t.getCellEditor(2, 1).getTableCellEditorComponent(t, ";", false, 2, 1)).isEditable());
            assertEquals(2.5, t.getValueAt(0, 1));
        });
        assertEquals(List.of("Invalid value for Rate: abc"), TestDialogs.messages);
        assertEquals(List.of(2.5), fired);
    }

    @Test
    void outputTableStartsANewReportAfterFinish() throws Exception {
        OutputTable t = new OutputTable();
        JEditorPane pane = (JEditorPane) t.getViewport().getView();
        on(() -> {
            // A first report of text plus a table with a header row, shown by finish.
            t.addText("First");
            t.addTable(new Object[][] {{"Name", "Value"}, {"x", 0.5}});
            t.finish();
            assertTrue(pane.getText().matches("(?s).*First.*<th>\\s*Name\\s*</th>.*0\\.5.*"), pane.getText());
            // The second report must contain no header cell. 1e-5 shows as 1E-5, 12345678.0 as
            // 1.2346E7 and 0.0 as 0, and the cells carry a #EEEEEE colour.
            t.addTable(new Object[][] {{1e-5, null}, {12345678.0, 0.0}, {"s", 2}}, false, true);
            assertTrue(pane.getText().contains("First"), "nothing shows before finish");
            t.finish();
        });
        String html = pane.getText();
        // After the second finish the first report is gone entirely.
        assertFalse(html.contains("First") || html.contains("<th"), html);
        assertTrue(html.matches("(?s).*1E-5.*#EEEEEE.*1\\.2346E7.*>\\s*0\\s*<.*"), html);
    }

    @Test
    void workspaceInstallsMenusAndToolbarsCascadesAndTheStatusBarFollowsTheCursor() throws Exception {
        double[] x = new double[200];
        // 200 fixed, non-random samples for the statistics window.
        for (int i = 0; i < x.length; i++) x[i] = Math.sin(i * 0.7) + (i % 7) * 0.1;
        on(() -> {
            frame = new JFrame();
            Workspace ws = new Workspace();
            frame.add(ws);
            frame.setSize(1000, 800);
            frame.setVisible(true);
            ChartWindow cw = new ChartWindow("C", new XYChart());
            DescriptiveStatisticsGroup g = new DescriptiveStatisticsGroup();
            g.update("R", x);
            // The first window gets 0,0 at 700 by 500, and the next is cascaded by 24 pixels.
            ws.addWindow(cw);
            ws.addWindow(g);
            JMenuBar mb = cw.getJMenuBar();
            assertEquals(List.of("Drawings", "Regressions", "Indicators", "Chart"),
                Arrays.stream(mb.getSubElements()).map(m -> ((JMenu) m).getText()).toList());
            // Chart windows get the four chart menus; the statistics group gets no menu bar.
            assertNull(g.getJMenuBar());
            assertEquals(new Rectangle(0, 0, 700, 500), cw.getBounds());
            assertEquals(new Rectangle(24, 24, 700, 500), g.getBounds());
            assertTrue(g.isShowing());
            // The just-added window reports position 0 in the workspace.
            assertEquals(0, ws.getPosition(g));
            Container south = (Container) ((BorderLayout) g.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
            JLabel status = (JLabel) ((StatusBar) south.getComponent(0)).getComponent(0);
            // Lays out the group so the visible chart panel has a size before it is painted.
            g.validate();
            ChartPanel cp = findAll(g, ChartPanel.class).stream().filter(Component::isShowing).findFirst().get();
            Component surface = cp.getChart().getPlotHolder().get();
            String title = cp.getChart().getView().getTitle();
            assertEquals(title, status.getText());
            // Paints once into an image before the plot title's bounds are read as a mouse target.
            surface.paint(new BufferedImage(surface.getWidth(), surface.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
            Rectangle r = cp.getChart().getView().getPlots().get(0).getTitle().getBounds();
            // Moving over the title's centre appends coordinates to the title shown in the status
            // bar.
            surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_MOVED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 0, false));
            assertTrue(status.getText().startsWith(title + "   x = "), status.getText());
            // Moving 500 pixels below the title restores the plain title.
            surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + r.height + 500, 0, false));
            assertEquals(title, status.getText());
        });
    }
}
