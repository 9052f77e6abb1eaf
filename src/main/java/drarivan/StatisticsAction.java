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
			Dataset[] datasets = DataRepository.getDatasets("Statistics");
			if (datasets.length == 0) {
				return;
			}
			TransformationModel model = new TransformationModel(1, datasets);
			if (model.getDatasets().length == 0) {
				return;
			}
			DescriptiveStatisticsGroup window = new DescriptiveStatisticsGroup();
			window.update(model.getDatasets()[0].toString(), model.getTransformed(0));
			getHost().getWorkspace().addWindow(window);
		} catch (Exception ex) {
			ErrorReporter.report(ex.toString());
			ex.printStackTrace();
		}
	}
}
