package drarivan;

/** Window hosting the script editor */
public final class ScriptEditorFrame extends BaseWindow
{
    /* the script editor panel */
    private ScriptEditorPanel editor = new ScriptEditorPanel();

    /**
     * The script editor frame
     */
    public ScriptEditorFrame()
    {
        /*
         * Only need to have one editor assigned to the window
         */
        setTitle("Script Editor");
        // One editor panel fills the whole window.
        add(editor);
    }

    /**
     * Get the menu Entries
     */
    @Override
    public final MenuEntry[] getMenus()
    {
        // No menu entries. null is returned rather than an empty array.
        return null;
    }

    /**
     * Get the toolbar nodes
     */
    @Override
    public final Node[] getToolbars()
    {
        return null;
    }
}
