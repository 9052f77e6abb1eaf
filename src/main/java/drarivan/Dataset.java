package drarivan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A dataset: typed observations sorted by key. It is also the OHLC chart series of a security,
 * with x the 1-based row position and y the main value field.
 */
public final class Dataset implements DataTable, ChartStyleType {

	private final DataSelection info;
	private String label;
	private final DataField[] fields;
	private final List<Observation> observations = new ArrayList<>();

	/** Creates an empty dataset; fields[0] is the key field, and the label starts as the id. */
	public Dataset(DataSelection info, DataField[] fields) {
		this.info = info;
		this.fields = fields;
		this.label = info.getId();
	}

	/** Returns the label. */
	@Override
	public String getName() {
		return label;
	}

	/** Sets the label. */
	public void setLabel(String label) {
		this.label = label;
	}

	/** Returns the live info object. */
	public DataSelection getInfo() {
		return info;
	}

	@Override
	public DataField[] getColumns() {
		return fields;
	}

	@Override
	public int getRowCount() {
		return observations.size();
	}

	/** Returns the observation count, as getRowCount does. */
	@Override
	public int getCount() {
		return observations.size();
	}

	/** Returns true when there are no observations. */
	public boolean isEmpty() {
		return observations.isEmpty();
	}

	/** Returns observation index. */
	public Observation get(int index) {
		return observations.get(index);
	}

	@Override
	public DataRow getRow(int index) {
		Observation o = observations.get(index);
		Map<DataField, String> values = new HashMap<>();
		for (int j = 1; j < fields.length; j++) {
			Object v = o.get(fields[j]);
			if (v != null) {
				values.put(fields[j], fields[j].getConverter().convert(v));
			}
		}
		return new DataRow(fields[0].getConverter().convert(o.getKey()), values);
	}

	@Override
	public DataRow newRow() {
		DataFormat format = fields[0].getFormat();
		Object key;
		if (observations.isEmpty()) {
			key = format == DataFormat.DATE ? new Date() : "1";
		} else {
			Object last = observations.get(observations.size() - 1).getKey();
			if (format == DataFormat.DATE) {
				Calendar c = Calendar.getInstance();
				c.setTime((Date) last);
				c.add(Calendar.DAY_OF_MONTH, 1);
				key = c.getTime();
			} else if (format == DataFormat.NUMBER) {
				key = ((Number) last).doubleValue() + 1;
			} else {
				key = String.valueOf(observations.size() + 1);
			}
		}
		Map<DataField, String> values = new HashMap<>();
		for (int j = 1; j < fields.length; j++) {
			values.put(fields[j], "");
		}
		return new DataRow(format.convert(key), values);
	}

	@Override
	public boolean addRow(String key, Map<DataField, String> values) {
		Object k = fields[0].getFormat().parse(key);
		if (k == null) {
			return false;
		}
		Object[] v = new Object[fields.length];
		v[0] = k;
		for (Map.Entry<DataField, String> e : values.entrySet()) {
			int j = fieldIndex(e.getKey());
			if (j < 1) {
				return false;
			}
			v[j] = fields[j].getFormat().parse(e.getValue());
		}
		Observation o = new Observation(fields, v);
		int i = search((Comparable) k);
		if (i >= 0) {
			observations.set(i, o);
		} else {
			observations.add(-i - 1, o);
		}
		return true;
	}

	@Override
	public Observation getTemplate() {
		return new Observation(fields, new Object[fields.length]);
	}

	/** Returns the index of the observation with the key, or -1. */
	public int indexOf(Comparable key) {
		int i = search(key);
		return i >= 0 ? i : -1;
	}

	/** Removes the observations whose value fields are all missing. */
	public void normalize() {
		observations.removeIf(o -> {
			for (int j = 1; j < fields.length; j++) {
				if (o.get(fields[j]) != null) {
					return false;
				}
			}
			return true;
		});
	}

	/** Removes observation index. */
	public void removeRow(int index) {
		observations.remove(index);
	}

	/** Returns the chart key, built from the info. */
	@Override
	public DataKey getKey() {
		return new DataKey(info.getId(), info.getGroup(), info.getDescription());
	}

	/** Returns the 1-based position. */
	@Override
	public double getX(int i) {
		return i + 1;
	}

	/** Returns the main value field of observation i, or NaN. */
	@Override
	public double getY(int i) {
		Observation o = observations.get(i);
		return number(o.get(o.getField()));
	}

	@Override
	public double getOpen(int i) {
		return value(i, "Open");
	}

	@Override
	public double getHigh(int i) {
		return value(i, "High");
	}

	@Override
	public double getLow(int i) {
		return value(i, "Low");
	}

	@Override
	public double getClose(int i) {
		return value(i, "Close");
	}

	/** Returns the label. */
	@Override
	public String toString() {
		return getName();
	}

	private double value(int i, String name) {
		DataField f = DataField.find(fields, name);
		return f == null ? getY(i) : number(observations.get(i).get(f));
	}

	private static double number(Object v) {
		return v instanceof Number ? ((Number) v).doubleValue() : Double.NaN;
	}

	private int fieldIndex(DataField field) {
		for (int j = 0; j < fields.length; j++) {
			if (fields[j].equals(field)) {
				return j;
			}
		}
		return -1;
	}

	private int search(Comparable key) {
		int lo = 0;
		int hi = observations.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			int c = observations.get(mid).getKey().compareTo(key);
			if (c < 0) {
				lo = mid + 1;
			} else if (c > 0) {
				hi = mid - 1;
			} else {
				return mid;
			}
		}
		return -(lo + 1);
	}
}
