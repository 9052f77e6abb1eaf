/*
 * Keeps row names, column names and a CovarianceMatrix behind a JTable whose column 0 shows row
 * labels. Each insert or remove rebuilds the matrix from toArray into a new CovarianceMatrix and
 * fires a structure change, while cell edits write into the live matrix. When notify is true, and
 * on each setValueAt, a set TableEditListener is asked first, and a false answer drops the change.
 */
package drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * The table of assets: a label column followed by the columns of a matrix. JTable column j + 1 is
 * matrix column j; all methods but the AbstractTableModel overrides take matrix indices. A
 * notify argument of true marks a user action that the edit listener is asked about first.
 */
public final class AssetTableModel extends AbstractTableModel {

    private String title = "";
    private String[] rowNames = new String[0];
    private String[] columnNames = new String[0];
    private CovarianceMatrix matrix = new CovarianceMatrix(0, 0);
    private TableEditListener listener;

    /** Sets the header of the label column. */
    public void setTitle(String title) {
        this.title = title;
        fireTableStructureChanged();
    }

    public void setEditListener(TableEditListener listener) {
        this.listener = listener;
    }

    /** Replaces names and matrix; the matrix object itself is kept. */
    public void setData(boolean notify, String[] columns, String[] rows, CovarianceMatrix m) {
        // The listener sees the proposed names and values before anything is stored; on refusal
        // names and matrix stay as they were.
        if (notify && listener != null && !listener.setMatrix(this, columns, rows, m.toArray())) {
            return;
        }
        // The name arrays are cloned so later changes to the caller's arrays do not reach the
        // table, while the matrix is stored as passed.
        this.columnNames = columns.clone();
        this.rowNames = rows.clone();
        this.matrix = m;
        fireTableStructureChanged();
    }

    public void setData(boolean notify, String[] columns, String[] rows, double[][] data) {
        setData(notify, columns, rows, new CovarianceMatrix(data));
    }

    /** Returns the live matrix. */
    public CovarianceMatrix getCovariance() {
        return this.matrix;
    }

    public String[] getAssetNames() {
        return this.rowNames.clone();
    }

    /** Names asset i both as a row and, where there is one, as a column. */
    public void setRowLabel(int i, String label) {
        // The two name arrays may differ in length, so each is renamed only where it has index i;
        // with 3 rows and 2 columns, i = 2 renames just the row.
        if (i < rowNames.length) {
            rowNames[i] = label;
        }
        if (i < columnNames.length) {
            columnNames[i] = label;
        }
        fireTableStructureChanged();
    }

    public void setColumnName(int col, String name) {
        columnNames[col] = name;
        fireTableStructureChanged();
    }

    /** Inserts a row at r. */
    public void insertRow(boolean notify, int r, String name, double[] values) {
        if (notify && listener != null && !listener.addAsset(this, r)) {
            return;
        }
        // Rows 0..r-1 stay and rows from r shift down by one; r = 1 in three rows gives old 0,
        // new, old 1, old 2, and r equal to the row count appends.
        double[][] a = matrix.toArray();
        double[][] b = new double[a.length + 1][];
        System.arraycopy(a, 0, b, 0, r);
        b[r] = values.clone();
        System.arraycopy(a, r, b, r + 1, a.length - r);
        rowNames = insert(rowNames, r, name);
        matrix = new CovarianceMatrix(b);
        fireTableStructureChanged();
    }

    /** Inserts a column at c. */
    public void insertColumn(boolean notify, int c, String name, double[] values) {
        if (notify && listener != null && !listener.addAsset(this, c)) {
            return;
        }
        double[][] a = matrix.toArray();
        for (int i = 0; i < a.length; i++) {
            double[] row = new double[a[i].length + 1];
            System.arraycopy(a[i], 0, row, 0, c);
            // values needs one entry per current row; each row is rebuilt one longer with
            // values[i] at c.
            row[c] = values[i];
            System.arraycopy(a[i], c, row, c + 1, a[i].length - c);
            a[i] = row;
        }
        columnNames = insert(columnNames, c, name);
        matrix = new CovarianceMatrix(a);
        fireTableStructureChanged();
    }

    /** Removes row r. */
    public void removeRow(boolean notify, int r) {
        if (notify && listener != null && !listener.removeAsset(this, r)) {
            return;
        }
        double[][] a = matrix.toArray();
        // Rows after r shift up by one, and the name at r is removed too, so labels stay aligned
        // with their rows.
        double[][] b = new double[a.length - 1][];
        System.arraycopy(a, 0, b, 0, r);
        System.arraycopy(a, r + 1, b, r, a.length - r - 1);
        rowNames = remove(rowNames, r);
        matrix = new CovarianceMatrix(b);
        fireTableStructureChanged();
    }

    /** Removes column c. */
    public void removeColumn(boolean notify, int c) {
        if (notify && listener != null && !listener.removeAsset(this, c)) {
            return;
        }
        double[][] a = matrix.toArray();
        for (int i = 0; i < a.length; i++) {
            double[] row = new double[a[i].length - 1];
            System.arraycopy(a[i], 0, row, 0, c);
            // row.length - c equals the a[i].length - c - 1 entries after c.
            System.arraycopy(a[i], c + 1, row, c, row.length - c);
            a[i] = row;
        }
        columnNames = remove(columnNames, c);
        matrix = new CovarianceMatrix(a);
        fireTableStructureChanged();
    }

    @Override
    public int getRowCount() {
        return matrix.size();
    }

    @Override
    public int getColumnCount() {
        // The extra column holds the row labels.
        return columnNames.length + 1;
    }

    @Override
    public String getColumnName(int col) {
        return col == 0 ? title : columnNames[col - 1];
    }

    @Override
    public Class<?> getColumnClass(int col) {
        return col == 0 ? String.class : Double.class;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // JTable column col maps to matrix column col - 1.
        return col == 0 ? rowNames[row] : Double.valueOf(matrix.getEntry(row, col - 1));
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Labels are editable whatever the listener says; value cells are editable unless a
        // listener refuses.
        return col == 0 || listener == null || listener.isCellEditable(this, row, col - 1);
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (col == 0) {
            String label = value.toString();
            if (listener == null || listener.setRowLabel(this, row, label)) {
                rowNames[row] = label;
                fireTableDataChanged();
            }
            return;
        }
        // The value is cast to Number, matching the Double class of value columns; an accepted
        // edit changes the live matrix in place and repaints just that cell.
        double d = ((Number) value).doubleValue();
        if (listener == null || listener.setCellValue(this, row, col - 1, d)) {
            matrix.setEntry(d, row, col - 1);
            fireTableCellUpdated(row, col);
        }
    }

    /**
     * Returns a copy one longer with s at i and later elements shifted right; i may be a.length to
     * append.
     */
    private static String[] insert(String[] a, int i, String s) {
        String[] b = new String[a.length + 1];
        System.arraycopy(a, 0, b, 0, i);
        b[i] = s;
        System.arraycopy(a, i, b, i + 1, a.length - i);
        return b;
    }

    /**
     * Returns a copy one shorter without element i.
     */
    private static String[] remove(String[] a, int i) {
        String[] b = new String[a.length - 1];
        System.arraycopy(a, 0, b, 0, i);
        System.arraycopy(a, i + 1, b, i, b.length - i);
        return b;
    }
}
