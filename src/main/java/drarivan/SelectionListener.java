/*
 * Keeps each field selector in step with its dataset selector. When dataset selector n changes,
 * field and transformation labels n show the dataset's name, and field selector n is offered that
 * dataset's columns.
 */
package drarivan;

final class SelectionListener implements ChangeHandler {

	private TransformationModel model;
	
	SelectionListener(TransformationModel model) {
		this.model = model;
	}
	
	@Override
	public final void onAction(ChangeEventArgs args) {
		for (int n=0; n<this.model.datasetSelectors.length; ++n) {
			// Changes from field or transformation selectors match no dataset selector and do
			// nothing.
			if (this.model.datasetSelectors[n] == args.getSource()) {
				Dataset dataset = (Dataset)this.model.datasetSelectors[n].getValue();
				DataField[] columns = dataset.getColumns();
				// An empty dataset leaves no field selected.
				DataField field = dataset.getCount() == 0 ? null : dataset.get(0).getField();
				this.model.fieldSelectors[n].setLabel("Data Field [ "+dataset+" ]");
                this.model.transformSelectors[n].setLabel("Transformation [ "+dataset+" ]");
				this.model.fieldSelectors[n].setValue(field, false);
				this.model.fieldSelectors[n].setOptions(columns);
			}
		}
	}
	
}
