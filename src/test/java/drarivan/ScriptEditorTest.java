/*
 * Drives the script editor window through its toolbar buttons. Before each test, open builds a
 * visible JFrame holding a Workspace and runs ScriptEditorAction to add the editor. It then
 * collects, from the first internal frame, every button whose action is an ActionBase and every
 * editor pane. The editable pane serves as the script and the read-only one as the output. click
 * presses a button by tool tip on the event thread and returns both texts, and run sets the script
 * before executing it.
 */
package drarivan;

import static drarivan.TestDialogs.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Script Editor: execute, new, save, open, undo and redo through the toolbar buttons. */
class ScriptEditorTest {

    private JFrame main;
    /**
     * Filled once per test by collect; click searches these by tool tip.
     */
    private final List<AbstractButton> buttons = new ArrayList<>();
    private final List<JEditorPane> panes = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        TestDialogs.install();
        // The whole window is built on the event thread, and the test waits until it is done.
        SwingUtilities.invokeAndWait(() -> {
            main = new JFrame();
            Workspace workspace = new Workspace();
            main.add(workspace);
            main.setSize(900, 700);
            main.setVisible(true);
            // The action gets its workspace from the supplier; the null event is passed straight
            // to actionPerformed.
            new ScriptEditorAction(() -> workspace).actionPerformed(null);
            // Takes the first of the workspace's internal frames as the editor window.
            collect(workspace.getAllFrames()[0]);
        });
    }

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> main.dispose());
    }

    private void collect(Component c) {
        // Keeps only buttons with an ActionBase action, and records every JEditorPane under the
        // frame.
        for (AbstractButton b : findAll(c, AbstractButton.class)) if (b.getAction() instanceof ActionBase) buttons.add(b);
        panes.addAll(findAll(c, JEditorPane.class));
    }

    /** Clicks the toolbar button whose tool tip is given and returns the script and the output. */
    private String[] click(String tip) throws Exception {
        String[] r = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            // get() throws when no button has the tool tip, so a renamed button fails the test.
            buttons.stream().filter(b -> tip.equals(b.getToolTipText())).findFirst().get().doClick();
            // Both texts are read in the same invokeAndWait as the click, so they show the state
            // right after the action.
            r[0] = script().getText();
            r[1] = output().getText();
        });
        return r;
    }

    private JTextComponent script() {
        return panes.stream().filter(JTextComponent::isEditable).findFirst().get();
    }

    private JTextComponent output() {
        return panes.stream().filter(p -> !p.isEditable()).findFirst().get();
    }

    private String[] run(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> script().setText(text));
        return click("Execute Script");
    }

    @Test
    void executeShowsValueEngineErrorOrSuccess() throws Exception {
        // Output begins with a newline followed by the script's value, here "1,4,9".
        assertEquals("\n1,4,9", run("var a = [1, 2, 3]; a.map(function (x) { return x * x; }).join(\",\")")[1]);
        // A syntax error shows the engine's message and ends with "Execution failed."
        String failed = run("var x = ;")[1];
        assertTrue(failed.contains("Expected an operand") && failed.endsWith("\nExecution failed."), failed);
        assertEquals("\nSuccessful executed.", run("var y = 5;")[1]);
        // a fresh engine per run: nothing defined before survives
        assertTrue(run("y")[1].endsWith("Execution failed."));
    }

    @Test
    void newSaveOpenUndoRedo(@TempDir File dir) throws Exception {
        // A fresh editor holds only this header.
        String header = "// JavaScript\n\n";
        assertEquals(header, script().getText());
        SwingUtilities.invokeAndWait(() -> {
            // Two separate insertions: Undo removes only "b", so each is its own undo step. A
            // second Redo with nothing left to redo changes nothing.
            script().setCaretPosition(header.length());
            script().replaceSelection("a");
            script().replaceSelection("b");
        });
        assertEquals(header + "a", click("Undo")[0]);
        assertEquals(header + "ab", click("Redo")[0]);
        assertEquals(header + "ab", click("Redo")[0]);

        File file = new File(dir, "s.js");
        TestDialogs.file = file;
        click("Save Script");
        assertEquals(header + "ab", Files.readString(file.toPath()));
        // Running changes the output. New Script resets the script to the header, and Open then
        // shows the saved text with an empty output.
        run("1 + 1");
        assertEquals(header, click("New Script")[0]);
        String[] opened = click("Open Script");
        assertEquals(header + "ab", opened[0]);
        assertEquals("", opened[1]);

        // cancelled dialogs change nothing; a file that cannot be read is reported
        TestDialogs.file = null;
        click("New Script");
        assertEquals(header, click("Open Script")[0]);
        click("Save Script");
        assertEquals(header + "ab", Files.readString(file.toPath()));
        // A file that does not exist leaves the script alone, and the first message names the
        // file.
        TestDialogs.file = new File(dir, "none.js");
        assertEquals(header, click("Open Script")[0]);
        TestDialogs.flush();
        assertFalse(TestDialogs.messages.isEmpty());
        assertTrue(TestDialogs.messages.get(0).contains("none.js"));

        // a save whose writing fails, here on a full device, is reported
        assumeTrue(new File("/dev/full").canWrite());
        // Clears earlier messages so only the failed write is compared.
        TestDialogs.messages.clear();
        TestDialogs.file = new File("/dev/full");
        click("Save Script");
        TestDialogs.flush();
        // The reported message is the IOException's text.
        assertEquals(List.of("java.io.IOException: Unable to write /dev/full"), TestDialogs.messages);
    }
}
