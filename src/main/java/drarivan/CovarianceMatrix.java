package drarivan;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;

/**
 * A dense row-major matrix: the correlations of the assets followed by their statistic columns.
 */
public final class CovarianceMatrix {

    private double[][] a;

    /** Creates a matrix of zeros. */
    public CovarianceMatrix(int rows, int cols) {
        this.a = new double[rows][cols];
    }

    /** Creates a matrix holding a deep copy of the given values. */
    public CovarianceMatrix(double[][] values) {
        this.a = new double[values.length][];
        for (int i = 0; i < values.length; i++) {
            this.a[i] = values[i].clone();
        }
    }

    /** Returns the row count, which is the number of assets. */
    public int size() {
        return this.a.length;
    }

    /** Returns the column count. */
    public int getColumnCount() {
        return this.a.length == 0 ? 0 : this.a[0].length;
    }

    public double getEntry(int row, int col) {
        return this.a[row][col];
    }

    /** Sets one entry; the value comes first. */
    public void setEntry(double value, int row, int col) {
        this.a[row][col] = value;
    }

    /** Returns a copy of a column. */
    public double[] getColumn(int col) {
        double[] v = new double[this.a.length];
        for (int i = 0; i < v.length; i++) {
            v[i] = this.a[i][col];
        }
        return v;
    }

    /** Replaces a column. */
    public void setColumn(int col, double[] values) {
        for (int i = 0; i < this.a.length; i++) {
            this.a[i][col] = values[i];
        }
    }

    /** Copies a block of values in, with its top left corner at (row, col). */
    public void setBlock(double[][] block, int row, int col) {
        for (int i = 0; i < block.length; i++) {
            System.arraycopy(block[i], 0, this.a[row + i], col, block[i].length);
        }
    }

    /** Returns the rows r0..r1 and columns c0..c1, bounds inclusive. */
    public CovarianceMatrix subMatrix(int r0, int r1, int c0, int c1) {
        CovarianceMatrix m = new CovarianceMatrix(r1 - r0 + 1, c1 - c0 + 1);
        for (int i = r0; i <= r1; i++) {
            System.arraycopy(this.a[i], c0, m.a[i - r0], 0, c1 - c0 + 1);
        }
        return m;
    }

    /** Returns a deep copy of the values. */
    public double[][] toArray() {
        return new CovarianceMatrix(this.a).a;
    }

    public CovarianceMatrix copy() {
        return new CovarianceMatrix(this.a);
    }

    /** Returns the determinant, 0 for a singular matrix. */
    public double determinant() {
        return new LUDecomposition(MatrixUtils.createRealMatrix(this.a)).getDeterminant();
    }
}
