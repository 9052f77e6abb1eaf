/*
 * Holds an x array and a y array together so both can be passed as one value.
 */
package drarivan;

/**
 * Container for arrays x and y
 */
public final class XYArrays {
    private double[] xValues;
    private double[] yValues;

    /**
     * Stores the given arrays without copying or comparing their lengths, so later changes to them
     * show through both getters.
     */
    public XYArrays(double[] x, double[] y){
        xValues = x;
        yValues = y;
    }

    public double[] getXValues() {
        return xValues;
    }

    public double[] getYValues() {
        return yValues;
    }
}
