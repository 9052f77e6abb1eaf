package drarivan;

/**
 * Asked by an AssetTableModel before a user edit. Indices are matrix indices. True means "model,
 * apply the change yourself"; false means the change is rejected or the listener made it already.
 */
public abstract class TableEditListener {

    public boolean isCellEditable(AssetTableModel model, int row, int col) {
        return true;
    }

    public boolean setCellValue(AssetTableModel model, int row, int col, double value) {
        return true;
    }

    public boolean setRowLabel(AssetTableModel model, int row, String label) {
        return true;
    }

    public boolean addAsset(AssetTableModel model, int index) {
        return true;
    }

    public boolean removeAsset(AssetTableModel model, int index) {
        return true;
    }

    public boolean setMatrix(AssetTableModel model, String[] columns, String[] rows, double[][] data) {
        return true;
    }
}
