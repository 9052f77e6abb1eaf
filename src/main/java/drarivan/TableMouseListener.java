package drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/* show the format menu on mouse click */
final class TableMouseListener extends MouseAdapter
{
    private CsvImportPanel owner;

    TableMouseListener(CsvImportPanel panel)
    {
        owner = panel;
    }

    /**
     * Invoked when the mouse button has been clicked (pressed and released) on
     * a component.
     */
    @Override
    public final void mouseClicked(MouseEvent e)
    {
        // Any button opens the menu, at the click position within the clicked component.
        owner.formatChooser.show(e.getComponent(), e.getX(), e.getY());
    }
}
