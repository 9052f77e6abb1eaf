package drarivan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Test helper: answers every modal dialog the program opens, so that no test hangs. An option pane
 * gets {@link #input} (when set; a Deque gives the next of its items, and none once empty) and
 * {@link #answer}, and its message is kept in {@link #messages};
 * a file chooser approves {@link #file}, or is cancelled when that is null.
 * It also holds the helpers the tests share: {@link #on}, {@link #swap} and {@link #findAll}.
 */
final class TestDialogs {

    static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    static volatile Object answer = JOptionPane.OK_OPTION;
    static volatile Object input;
    static volatile File file;
    private static Timer timer;

    private TestDialogs() {
    }

    /** Starts answering (once per JVM) and resets the answers and messages. */
    static void install() {
        messages.clear();
        answer = JOptionPane.OK_OPTION;
        input = null;
        file = null;
        try {
            SwingUtilities.invokeAndWait(() -> {
                if (timer == null) {
                    timer = new Timer(50, e -> closeDialogs());
                    timer.start();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the event queue has run everything posted so far. */
    static void flush() {
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Code a test runs on the event thread. */
    interface Job {
        void run() throws Exception;
    }

    /** Runs the job on the event thread, then {@link #flush()}, then rethrows what the job threw. */
    static void on(Job job) throws Exception {
        Exception[] ex = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                ex[0] = e;
            }
        });
        flush();
        if (ex[0] != null) {
            throw ex[0];
        }
    }

    /** Sets the named static field of {@link DataRepository} and returns its old value. */
    static Object swap(String name, Object value) throws Exception {
        Field f = DataRepository.class.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, value);
        return old;
    }

    /** Every component of the type in the tree of c (c first), the items of menus included. */
    static <T> List<T> findAll(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        findAll(c, type, found);
        return found;
    }

    private static <T> void findAll(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                findAll(k, type, found);
            }
        }
        if (c instanceof JMenu) {
            for (Component k : ((JMenu) c).getMenuComponents()) {
                findAll(k, type, found);
            }
        }
    }

    private static void closeDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal()) {
                continue;
            }
            JOptionPane pane = find(w, JOptionPane.class);
            JFileChooser chooser = find(w, JFileChooser.class);
            if (pane != null) {
                messages.add(String.valueOf(pane.getMessage()));
                Object in = input instanceof Deque ? ((Deque) input).poll() : input;
                if (in != null) {
                    pane.setInputValue(in);
                }
                pane.setValue(answer);
            } else if (chooser != null && file != null) {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            } else if (chooser != null) {
                chooser.cancelSelection();
            } else {
                w.dispose();
            }
        }
    }

    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
