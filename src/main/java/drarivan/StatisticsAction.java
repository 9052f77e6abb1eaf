package drarivan;

import java.awt.event.ActionEvent;

/**
 * Analysis > Statistics: asks for datasets and a transformation, then opens the analysis window.
 */
public final class StatisticsAction extends ContextAction {

	/** Creates the action for the host. */
	public StatisticsAction(ActionHost host) {
		super(host);
		configure("Statistics", "Statistics", null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			Dataset[] ds = DataRepository.getDatasets("Statistics");
			if (ds.length == 0) {
				return;
			}
			TransformationModel m = new TransformationModel(1, ds);
			if (m.getDatasets().length == 0) {
				return;
			}
			DescriptiveStatisticsGroup w = new DescriptiveStatisticsGroup();
			w.update(m.getDatasets()[0].toString(), m.getTransformed(0));
			getHost().getWorkspace().addWindow(w);
		} catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
}
