package drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the rows of a dataset together with its coordinate mapper, margins and decorations.
 *
 */
public final class DataModel {

	private List<SeriesGroup> rows;
	private RendererList decorations;

	private ClampedInsets margins;
	private CoordinateMapper mapper;

	/**
	 * Constructor
	 */
	public DataModel() {

		rows = new ArrayList();
		decorations = new RendererList();

		// Insets default to 1 on every side.
		margins = new ClampedInsets(1, 1, 1, 1);
		mapper = new CoordinateMapper();
	}

	/**
	 * Append a row of XYData to the dataset model.
	 */
	public final void addRow(SeriesGroup row) {

		// Make sure the labels are non-redundant
		for (Iterator i = rows.iterator(); i.hasNext();) {

			// Names are compared case-insensitively against items of earlier rows only. Names
			// inside the new row are not compared with each other.
			SeriesGroup existingRow = (SeriesGroup)i.next();

			for (Iterator j = existingRow.getItems().iterator(); j.hasNext();) {

				SeriesItem existingItem = (SeriesItem)j.next();

				for (Iterator k = row.getItems().iterator(); k.hasNext();) {

					SeriesItem newItem = (SeriesItem)k.next();

					String newLabel = newItem.getData().getName();
					String existingLabel = existingItem.getData().getName();

					// Throwing here leaves the model unchanged, because the row is added only
					// after every check passes.
					if (existingLabel.equalsIgnoreCase(newLabel))
						throw new IllegalArgumentException("Duplicate XYData Label in DataModel (" + toString() + ") !");
				}
			}
		}

		// Add row to model
		this.rows.add(row);
	}

	/**
	 * Returns the coordinate mapper of the model.
	 */
	public final CoordinateMapper getMapper() {
		return mapper;
	}

	/**
	 * Returns the global decorations.
	 */
	public final RendererList getDecorations() {
		return decorations;
	}

	/**
	 * Returns the margins of the model.
	 */
	public final ClampedInsets getMargins() {
		return this.margins;
	}

	/**
	 * Returns the rows contained in this data model.
	 */
	public final List<SeriesGroup> getRows() {
		return rows;
	}

	@Override
	public final String toString() {

		// Gives "-" for an empty model; otherwise the name of the first item of the first row.
		if (rows.size() == 0 || rows.get(0).getItems().size() == 0)
			return "-";

		return rows.get(0).getItems().get(0).getData().getName();
	}


}
