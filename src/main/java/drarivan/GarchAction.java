package drarivan;

import java.awt.event.ActionEvent;

/**
 * Analysis > GARCH: asks for datasets and a transformation, then opens the analysis window.
 */
public final class GarchAction extends ContextAction {

	/** Creates the action for the host. */
	public GarchAction(ActionHost host) {
		super(host);
		configure("GARCH", "GARCH", null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Dataset[] ds = DataRepository.getDatasets("GARCH");
			if (ds.length == 0) {
				return;
			}
			TransformationModel m = new TransformationModel(1, ds);
			if (m.getDatasets().length == 0) {
				return;
			}
			GarchPanel w = new GarchPanel();
			w.update(m.getDatasets()[0].toString(), m.getTransformed(0));
			getHost().getWorkspace().addWindow(w);
		} catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
}
