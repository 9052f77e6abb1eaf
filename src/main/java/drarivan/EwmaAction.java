package drarivan;

import java.awt.event.ActionEvent;

/**
 * Analysis > EWMA: asks for datasets and a transformation, then opens the analysis window.
 */
public final class EwmaAction extends ContextAction {

	/** Creates the action for the host. */
	public EwmaAction(ActionHost host) {
		super(host);
		configure("EWMA", "EWMA", null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Dataset[] ds = DataRepository.getDatasets("EWMA");
			if (ds.length == 0) {
				return;
			}
			TransformationModel m = new TransformationModel(1, ds);
			if (m.getDatasets().length == 0) {
				return;
			}
			AnalyzerGroup group = new AnalyzerGroup("EWMA");
			group.addAnalyzers(new EwmaPlot());
			group.update(m.getDatasets()[0].toString(), m.getTransformed(0));
			getHost().getWorkspace().addWindow(group);
		} catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
}
