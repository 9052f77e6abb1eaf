package drarivan;

/**
 * Make the cell modification a bit more flexible/ user friendly
 */
final class AssetTableEditListener extends TableEditListener
{
    private OptimizerPanel parent;

    AssetTableEditListener(final OptimizerPanel parent)
    {
        this.parent = parent;
    }

    /**
     * Is the cell associated with the given row and column editable ?
     * 
     * @param model
     *            the underlying table model
     * @param row
     *            the row
     * @param col
     *            the column
     */
    @Override
    public final boolean isCellEditable(AssetTableModel model, int row, int col)
    {
        // The weight column (size()+2) is output only, and the diagonal stays at 1. Every other
        // cell is editable.
        CovarianceMatrix vcm = model.getCovariance();

        /*
         * 1. Don't allow to change weight directly in table
         */
        if (col == vcm.size() + 2)
        {
            return false;
        } // end of if

        /*
         * 2. Don't allow modification of the diagonal
         */
        if (row == col)
        {
            return false;
        } // end of if

        /*
         * All other fields are editable
         */
        return true;
    } // end of isCellEditable method

    /**
     * Property: changed table cell value
     * 
     * @param model
     *            the underlying data model
     * @param row
     *            the cell row
     * @param col
     *            the cell col
     * @param value
     *            the new value
     */
    @Override
    public final boolean setCellValue(AssetTableModel model, int row, int col, double value)
    {
        /*
         * 1. Get the covariance matrix associated with the table
         */
        CovarianceMatrix vcm = model.getCovariance();
        // Returning false rejects the value. Only correlation cells are stored here; other columns
        // only pass through the checks.
        int mDimension = vcm.size();

        /*
         * 2. Don't allow negative standard deviation
         */
        if (col == mDimension + 1)
        {
            /* don't allow negative volatility */
            if (value < 0)
            {
                // The volatility column (size()+1) rejects negatives, and zero is accepted.
                return false;
            } // end of if
        } // end of if

        /*
         * 3. Check correlation coefficient
         */
        if (col < mDimension)
        {
            /* correlation must lie within [-1, 1] */
            if (Math.abs(value) > 1)
            {
                // Both ends, -1 and 1, are allowed.
                return false;
            } // end of if

            /*
             * 4. Update the rest of matrix (symmetric)
             */
            vcm.setEntry(value, row, col);
            // The mirrored write keeps the matrix symmetric. Setting (0,2) to 0.3 also sets (2,0).
            vcm.setEntry(value, col, row);
            model.fireTableDataChanged();
        } // end of if

        /* all other cases pass */
        return true;
    } // end of setCellValue method

    /**
     * Row modified
     * 
     * @param model
     *            the table model
     * @param row
     *            the row that has a modified label
     * @param newRowName
     *            the new row name
     */
    @Override
    public final boolean setRowLabel(AssetTableModel model, int row, String newRowName)
    {
        model.setRowLabel(row, newRowName);
        return true;
    } // end of setRowLabel method

    /**
     * Add asset
     * 
     * @param model
     *            the underlying table model
     * @param row
     *            the position of the new asset
     */
    @Override
    public final boolean addAsset(AssetTableModel model, int row)
    {
        /*
         * get the correlation matrix
         */
        CovarianceMatrix vcm = model.getCovariance();
        // The new dimension is one more asset, and a position past the end is clamped to append.
        // With 3 assets and row 7, mdim is 4 and row becomes 3.
        int mdim = vcm.size() + 1;
        if (row >= mdim)
        {
            row = mdim - 1;
        } // end of if

        /*
         * blank row array
         */
        double[] blank = new double[mdim + 2];
        // The default name follows the insert position, so row 2 gives Asset 3.
        String name = "Asset " + (row + 1);
        model.insertRow(false, row, name, blank);

        /*
         * blank column array
         */
        blank = new double[mdim];
        name = "Asset " + (row + 1);
        // A matching column at the same index keeps the correlation block square.
        model.insertColumn(false, row, name, blank);

        /*
         * update labels etc
         */
        refreshTable(model);

        // false is returned after the model has already been changed here.
        return false;
    } // end of addAsset method

    /**
     * Delete asset
     * 
     * @param model
     *            the table model
     * @param row
     *            the row , the asset is located
     */
    @Override
    public final boolean removeAsset(AssetTableModel model, int row)
    {
        /*
         * Don't allow row deletion if only 2 assets
         */
        if (model.getRowCount() <= 2)
        {
            // At least two assets must remain. With two or fewer rows nothing is removed.
            return false;
        } // end of if

        /*
         * 1. Delete row
         */
        model.removeRow(false, row);

        /*
         * 2. Delete column
         */
        model.removeColumn(false, row);

        /*
         * 3. update the labels etc
         */
        refreshTable(model);

        return false;
    } // end of removeAsset method

    /**
     * Set matrix
     * 
     * @param model
     *            the table model
     * @param columns
     *            the column names
     * @param rows
     *            the row names
     * @param data
     *            the matrix data
     */
    @Override
    public final boolean setMatrix(AssetTableModel model, final String[] columns, final String[] rows, final double[][] data)
    {
        // Expected shape is n asset rows by n correlation columns plus one column per statistic.
        // With 4 assets that is 4 by 7.
        final int nStat = parent.statisticNames.length;
        // data[0] is read before the row check, so data needs at least one row.
        int cols = data[0].length;
        int rws = data.length;

        /*
         * check rows
         */
        if (rws < 2)
        {
            ErrorReporter.report("Invalid matrix row dimension");
            return false;
        }

        /*
         * check columns
         */
        if (cols < nStat + 2)
        {
            // Needs at least two correlation columns plus the statistics.
            ErrorReporter.report("Invalid matrix column dimension");
            return false;
        }

        /*
         * cross check
         */
        if (rws != (cols - nStat))
        {
            // The correlation block must be square.
            ErrorReporter.report("Invalid matrix dimension");
            return false;
        }

        /*
         * update table model
         */
        model.setData(false, columns, rows, data);

        /*
         * update labels etc
         */
        refreshTable(model);

        return false;
    } // end of setMatrix method

    /**
     * Update the diagonal and the labels of the table
     * 
     * @param model
     *            the underlying the table model
     */
    private void refreshTable(AssetTableModel model)
    {
        /*
         * 1. update the corr matrix diagonal
         */
        CovarianceMatrix cm = model.getCovariance();
        // The diagonal is forced back to 1 after every insert, removal or matrix load.
        final int n = cm.size();
        for (int i = 0; i < n; i++)
        {
            cm.setEntry(1.0, i, i);
        } // end of for

        /*
         * 2. update the row labels
         */
        for (int i = 0; i < n; i++)
        {
            model.setRowLabel(i, model.getValueAt(i, 0).toString());
        } // end of for

        /*
         * 3. update statistics labels
         */
        model.setRowLabel(n, parent.statisticNames[0]);
        // Statistic labels sit at n, n+1 and n+2, in statisticNames order.
        model.setRowLabel(n + 1, parent.statisticNames[1]);
        model.setRowLabel(n + 2, parent.statisticNames[2]);

        /*
         * 4. trigger refresh
         */
        model.fireTableDataChanged();
    } // end of refreshTable method
} // end of AssetTableEditListener class
