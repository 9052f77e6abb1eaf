/*
 * Asks the user, through a parameter dialog, which dataset, field and transformation to use for
 * each of count series. It then aligns the chosen series on shared keys and transforms them. The
 * constructor repeats the dialog until a run succeeds or the user declines to continue, while
 * SelectionListener keeps field selectors in step with dataset selectors. Each series is
 * transformed, then seasonally differenced, differenced and fractionally differenced; the three
 * difference settings are shared by all series. toRows and fromRows convert between a DataTable
 * and string rows.
 */
package drarivan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformationModel {

    /**
     * One row per series after a successful run; count empty rows after the user gives up.
     */
    private double[][] transformed;
    
    private Dataset[] datasets;
    
    private SelectionListener listener;
    
    /**
     * Package-visible so SelectionListener can find and relabel selectors by index.
     */
    Parameter[] datasetSelectors;
    
    Parameter[] fieldSelectors;

    Parameter[] transformSelectors;
    
    private Transformation[] transformations;
    
    /**
     * Needs at least one dataset, since data[0] supplies the initial field options of every
     * selector.
     */
    public TransformationModel(int count, Dataset... data) {
        this.transformed = new double[0][0];
        this.datasets = new Dataset[0];
        this.listener = new SelectionListener(this);
        this.datasetSelectors = new Parameter[0];
        this.fieldSelectors = new Parameter[0];
        this.transformSelectors = new Parameter[0];
        this.transformations = new Transformation[] { new NoTransformation(), new LogTransformation() };
        Parameter seasonal = new Parameter(ParamType.INTEGER, "Lag of Seasonal Difference [ Y(t)-Y(t-n) ]", 0L);
        Parameter diffs    = new Parameter(ParamType.INTEGER, "Order of Differencing [ Y(t)-Y(t-1) ]", 1L);
        Parameter fdiffs   = new Parameter(ParamType.DOUBLE,  "Order of Fractional Difference", 0.0);
        this.datasetSelectors = new Parameter[count];
        this.fieldSelectors   = new Parameter[count];
        this.transformSelectors = new Parameter[count];
        for (int n=0; n<count; ++n) {
          this.datasetSelectors[n]  = new Parameter(this.listener, ParamType.OPTIONS, "Dataset [ Y"+(n+1)+" ]", null);
          this.fieldSelectors[n]    = new Parameter(this.listener, ParamType.OPTIONS, "Data Field [ Y"+(n+1)+" ]", null);
          // Each series defaults to the logarithm.
          this.transformSelectors[n]= new Parameter(this.listener, ParamType.OPTIONS, "Transformation [ Y"+(n+1)+" ]", this.transformations[1]);
          this.datasetSelectors[n].setOptions(data);
          this.transformSelectors[n].setOptions(this.transformations);
          this.fieldSelectors[n].setOptions(data[0].getColumns());
          // Datasets are paired with selectors by position only when count equals data.length;
          // otherwise every selector starts on the first option.
          this.datasetSelectors[n].setValue(count==data.length ? data[n] : this.datasetSelectors[n].getOptions()[0]);
        }
        // Dialog order: all dataset selectors, then all field selectors, then all transformation
        // selectors, then the three shared settings.
        List parameters = new ArrayList();
        for (int n=0; n<count; ++n) parameters.add(this.datasetSelectors[n]);
        for (int n=0; n<count; ++n) parameters.add(this.fieldSelectors[n]);
        for (int n=0; n<count; ++n) parameters.add(this.transformSelectors[n]);
        parameters.add(seasonal);
        parameters.add(diffs);
        parameters.add(fdiffs);
        boolean again = true;
        do {
        try {
          ParameterDialog.show("Data Transformation", parameters); 
          DataField[] fields  = new DataField[count];
          Dataset[] sets      = new Dataset[count];
          Transformation[] transforms = new Transformation[count];
          for (int n=0; n<count; ++n) {
        	fields[n]  = (DataField)this.fieldSelectors[n].getValue();
        	sets[n]    = (Dataset)this.datasetSelectors[n].getValue();
        	transforms[n] = (Transformation)this.transformSelectors[n].getValue();
          }
          // Signs are dropped, so a lag of -12 acts as 12; a value of 0 skips that step.
          long sdiff = Math.abs((Long)seasonal.getValue());
          long diff  = Math.abs((Long)diffs.getValue());
          double fdif= Math.abs((Double)fdiffs.getValue());
          // Aligning first gives every series the same length before any transformation.
          double[][] x= TransformationModel.alignObservations(sets, fields);
          for (int n=0; n<count; ++n) {
            // Order matters: the logarithm sees the raw values before differencing can turn some
            // of them zero or negative, which it would reject.
            x[n] = transforms[n].apply(x[n]);
     	    if (sdiff != 0) x[n] = SeriesOps.seasonalDifference(x[n], (int)sdiff); 
            if (diff != 0)  x[n] = SeriesOps.difference(x[n], (int)diff);
            if (fdif != 0)  x[n] = SeriesOps.fractionalDifference(x[n], fdif);
          }
          // The fields change only after every series succeeds, so a failed attempt leaves the
          // previous state.
          this.transformed = x;
          this.datasets = sets;
          again = false;
        } catch (Exception ex) {
          ex.printStackTrace();
          ErrorReporter.report("Transformation Error: " + ex.getMessage());
          // Any exception arrives here, including a logarithm of a non-positive value or a
          // non-numeric field; answering yes shows the dialog again with the same parameters.
          again = Dialogs.confirm("Continue the Transformation?");
          if (!again) 
              this.transformed = new double[count][0];
        }
        } while(again);
    }

    // Keeps only the observations whose key is present in every dataset.
    private static double[][] alignObservations(Dataset[] data, DataField[] fields) {
      // Builds one row per observation of data[0] by looking up the same key in each other
      // dataset, then transposes the rows into one array per dataset. Example: keys 1, 2, 3 in
      // data[0] and 2, 3, 4 in data[1] give two rows, for keys 2 and 3.
      Observation[][] originalData = null;
      List rows = new ArrayList();
      if (data.length != 0) {
        for (int n=0; n<data[0].getCount(); ++n) {
          Observation[] current = new Observation[data.length];
          for (int k=1; k<data.length; ++k) {
            // An empty dataset leaves its slot null, so no row is complete and the result has no
            // observations.
            if (data[k].isEmpty()) continue;
            Comparable knownKey = data[0].get(n).getKey();
            Comparable unknownKey = data[k].get(0).getKey();
            // The class check uses only the first key of data[k]; on a mismatch that slot also
            // stays null.
            if (!knownKey.getClass().isAssignableFrom(unknownKey.getClass())) continue;
            int index = data[k].indexOf(knownKey);
            if (index >= 0) current[k] = data[k].get(index); 
          }
          current[0] = data[0].get(n);
          boolean complete = true;
          for (Observation o : current) 
            if (o == null) complete = false;
          if (complete) 
          rows.add(current);
        }
        originalData = new Observation[data.length][rows.size()];
        for (int n=0; n<originalData.length; ++n) {
          for (int k=0; k<originalData[n].length; ++k) {
            originalData[n][k] = ((Observation[])rows.get(k))[n];
          }
        }
      } else {
        originalData = new Observation[0][0];
      }
      // With no datasets the result is 0 by 0; otherwise each series has one value per matched
      // key.
      double[][] values = new double[data.length][data.length==0?0:originalData[0].length];
      for (int n=0; n<values.length; ++n) {
        for (int k=0; k<values[n].length; ++k) {
          int field = n;
          // Series n reads fields[n]; a value that is not a Number throws, and the constructor
          // reports it.
          Object value = originalData[n][k].get(fields[field]);
          if (value instanceof Number)
        	values[n][k] = ((Number)value).doubleValue();
          else
            throw new IllegalArgumentException(data[n]+": Data field +'"+fields[field]+"' not equal to number type.");
        }
      }
      return values;
    }
        
    public final Dataset[] getDatasets() {
        return this.datasets;
    }
    
    public final double[] getTransformed(int n) {
        return this.transformed[n];
    }
    
    /**
     * Creates a model without showing a dialog; all fields stay null, so getDatasets returns null.
     */
    public TransformationModel() { }

    /**
     * Column 0 of each row gets the row key and column k gets the value of fields[k], so fields[0]
     * only reserves the key column. Both static helpers synchronize on this class, so they never
     * run at the same time.
     */
    public synchronized static String[][] toRows(DataTable data, DataField[] fields) {
            String[][] values = new String[data.getRowCount()][fields.length];
            for (int n=0; n<values.length; ++n) {
               for (int k=0; k<values[n].length; ++k) {
                   if (k == 0)
                       values[n][k] = data.getRow(n).getKey();
                   else {
                       String item = data.getRow(n).getValue(fields[k]); 
                       // Missing values become empty strings, so every cell is non-null.
                       values[n][k] = item == null ? "" : item;
                   }
               }
            }
            return values;
    }
    
    /**
     * Creates the table through type's no-argument constructor, then adds one row per string row:
     * the keyColumn cell is the key and every other cell maps to the field at its index. Example:
     * fields {K, A, B}, keyColumn 0 and row {"r1", "5", "7"} add key "r1" with A mapped to "5" and
     * B to "7".
     */
    public synchronized static DataTable fromRows(String[][] rows, DataField[] fields, int keyColumn, Class type) throws IllegalAccessException, InstantiationException {
            DataTable data = (DataTable)type.newInstance();
            for (int n = 0; n < rows.length; n++) {
               String key = rows[n][keyColumn];
               Map tuples = new HashMap(fields.length);
               for (int k = 0; k < fields.length; k++) {
                   // A row whose length differs from fields.length throws before it is added, and
                   // the rows already added are lost with the table, which is never returned.
                   if (fields.length != rows[n].length) throw new IllegalArgumentException("All arrays must have the same length.");
                   if (k == keyColumn) continue;
                   tuples.put(fields[k], rows[n][k]);
               }
               data.addRow(key, tuples);
            }
            return data;
    }
    
}
