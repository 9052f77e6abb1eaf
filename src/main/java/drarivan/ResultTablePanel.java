/*
 * Editable matrix view: a single-selection table backed by an AssetTableModel, with a row of icon
 * buttons below it whose actions each receive this panel.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public final class ResultTablePanel extends JPanel {

    private JTable table = new JTable();
    
    private JScrollPane scrollPane = new JScrollPane(this.table);
    
    /**
     * The no-argument GridLayout puts all buttons in one row, one column per button.
     */
    private JPanel buttonPanel = new JPanel(new GridLayout());
    
    /**
     * The button row sits at the west of this south strip, so the buttons stay left-aligned at
     * their preferred width.
     */
    private JPanel southPanel  = new JPanel(new BorderLayout());
    
    private AssetTableModel tableModel = new AssetTableModel();
    
    private Font font = new Font("Dialog", Font.PLAIN, 10);
    
    private boolean sortable = true;
    
    private boolean selectable = true;
    
    public ResultTablePanel(boolean selectable, boolean sortable) {
        this.selectable = true;
        this.sortable = false;
        super.setLayout(new BorderLayout());
        super.add(this.scrollPane, BorderLayout.CENTER); 
        this.table.setModel(this.tableModel);
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getTableHeader().setFont(this.font);
        this.table.setFont(this.font);
        super.add(this.southPanel, BorderLayout.SOUTH);
        this.southPanel.add(this.buttonPanel, BorderLayout.WEST);
        // Buttons appear left to right in the order they are added here.
        this.addButton(new MatrixAddRowAction(this));
        this.addButton(new MatrixRemoveRowAction(this));
        this.addButton(new MatrixAddColumnAction(this));
        this.addButton(new MatrixRemoveColumnAction(this));
        this.addButton(new MatrixResizeAction(this));
        this.addButton(new MatrixOpenAction(this));
        this.addButton(new MatrixSaveAction(this));
        // Unless column 0 has its own renderer, JTable returns the shared default renderer for
        // that column's class, so the light grey background also reaches other columns of that
        // class.
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)this.table.getCellRenderer(0, 0);
        renderer.setBackground(Color.lightGray);
    }
    
    /**
     * Adds the action as a button with its text cleared, so only the rest of what the action
     * supplies, such as an icon, is shown; zero margins keep the buttons compact.
     */
    public final void addButton(ActionBase action) {
        JButton button = new JButton(action);
        button.setText(null);
        button.setRolloverEnabled(true);
        button.setBorderPainted(true);
        button.setMargin(new Insets(0, 0, 0, 0));
        this.buttonPanel.add(button);
    }
    
    public final AssetTableModel getTableModel() {
        return this.tableModel;
    }
    
    public final JTable getTable() {
        return this.table;
    }
    
    public final boolean isSortable() {
        return this.sortable;
    }
    
    public final boolean isSelectable() {
        return this.selectable;
    }
    
}
