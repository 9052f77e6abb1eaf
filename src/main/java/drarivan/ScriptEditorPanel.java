package drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

/** Script editor */
public final class ScriptEditorPanel extends JPanel
{
    private JPanel contentPanel = new JPanel();

    private JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);

    private JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    private JEditorPane outputArea = new JEditorPane();

    /* script text, generates undo events */
    private JEditorPane scriptArea = new JEditorPane();

    /* undo manager */
    private UndoManager undoManager = new UndoManager();

    /* Create actions to be connected to the toolbar buttons */
    private ActionBase[] actionButtons = new ActionBase[] { new NewScriptAction(this), new OpenScriptAction(this), new SaveAction(this), new UndoAction(this), new RedoAction(this), new ExecuteScriptAction(this) };

    /**
     * Field initializers, including the actions given this panel, run before this body. The first
     * action is then invoked with a null event once panes and undo are wired.
     */
    public ScriptEditorPanel()
    {
        // ---------------------------------------------------------------
        // Step 1. define panel variables
        // ---------------------------------------------------------------

        /*
         * 1. Set view layout
         */
        setLayout(new BorderLayout());
        add(contentPanel, BorderLayout.CENTER);
        add(toolBar, BorderLayout.NORTH);

        // ---------------------------------------------------------------
        // Step 2. setup the split pane
        // ---------------------------------------------------------------

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(splitPane, BorderLayout.CENTER);
        // "bottom" and "top" are JSplitPane position constraints, so output goes below and the
        // script above, whatever the add order.
        splitPane.add(new JScrollPane(outputArea), "bottom");
        splitPane.add(new JScrollPane(scriptArea), "top");
        // The divider starts 200 pixels from the top, setting the initial script pane height.
        splitPane.setDividerLocation(200);

        // ---------------------------------------------------------------
        // Step 3. Create text panes and add them to the window
        // ---------------------------------------------------------------

        /*
         * script output panel
         */
        outputArea.setBackground(Color.BLACK);
        outputArea.setForeground(Color.LIGHT_GRAY);
        // Output is display only and changes only through setOutput, appendOutput and setScript.
        outputArea.setEditable(false);
        outputArea.setFont(new Font("Dialog", Font.BOLD, 11));

        /*
         * bind undo handler to text area
         */
        Document doc = scriptArea.getDocument();
        // Only the script document feeds the undo manager, so output changes are never undoable.
        doc.addUndoableEditListener(undoManager);
        scriptArea.setFont(new Font("Dialog", Font.PLAIN, 12));

        // ---------------------------------------------------------------
        // Step 6. Create tool buttons and add them to the toolbar
        // ---------------------------------------------------------------
        /*
         * Prepare toolbar buttons
         */
        JButton[] buttons = ButtonFactory.createButtons(actionButtons, false, true);
        for (int i = 0; i < buttons.length; i++)
        {
            /* clear button text, so only icons are visible */
            buttons[i].setText(null);
            // Text is cleared so only icons show. Margins of 2 on each side keep the toolbar
            // compact.
            buttons[i].setMargin(new Insets(0, 2, 0, 2));
            toolBar.add(buttons[i]);
        } // end of for

        // initialize
        actionButtons[0].actionPerformed(null);
    } // end of constructor

    /**
     * Load a script
     */
    public final void setScript(String content)
    {
        /* set script and clear outputs */
        scriptArea.setText(content);
        // Loading a script clears output left from the previous one.
        outputArea.setText("");
    } // end of setScript method

    /**
     * Get the undo manager
     */
    public final UndoManager getUndoManager()
    {
        return undoManager;
    } // end of getUndoManager method

    /**
     * Get the script
     */
    public final String getScript()
    {
        return scriptArea.getText();
    } // end of getScript method

    /**
     * Set script output
     */
    public final void setOutput(String text)
    {
        outputArea.setText(text);
    } // end of setOutput method

    /**
     * Append to the script output
     */
    public final void appendOutput(String text)
    {
        // Rebuilds the whole text as old plus new, with no separator or newline added.
        outputArea.setText(outputArea.getText() + text);
    } // end of appendOutput method
} // end of ScriptEditorPanel class
