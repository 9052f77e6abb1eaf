package drarivan;

import java.awt.event.ActionEvent;

/**
 * Analysis > Cross-Plot: asks for datasets and a transformation, then opens the analysis window.
 */
public final class CrossPlotAction extends ContextAction {

	/** Creates the action for the host. */
	public CrossPlotAction(ActionHost host) {
		super(host);
		configure("Cross-Plot", "Cross-Plot", null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Dataset[] ds = DataRepository.getDatasets("Cross-Plot");
			if (ds.length == 0) {
				return;
			}
			TransformationModel m = new TransformationModel(2, ds);
			if (m.getDatasets().length == 0) {
				return;
			}
			StatisticsFrame w = new StatisticsFrame();
			w.update(m.getDatasets()[0].toString(), m.getDatasets()[1].toString(), m.getTransformed(0), m.getTransformed(1));
			getHost().getWorkspace().addWindow(w);
		} catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
}
