/*
 * Toolbar action that pops up a menu of three export choices (image, clipboard and print) for one
 * chart, right below the button that was clicked.
 */
package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class ExportAction extends ActionBase {
	private ChartControl chart;
	private FormatChooser menu;
	private ImageIcon icon = IconLoader.load("charting.window", "export", "png");

	
	public ExportAction(ChartControl chartComponent)
	{
		configure("Export", "Export", icon);
		chart = chartComponent;
		menu = new FormatChooser();
		menu.addListener(new ExportMenuHandler(this));
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// New actions bound to the chart are built on every click.
		ActionBase[] actions = new ActionBase[3];
		actions[0] = new ExportImageAction(chart);
		actions[1] = new ExportClipboardAction(chart);
		actions[2] = new ExportPrintAction(chart);

		// The event source must be a JButton, or the cast throws.
		JButton button = (JButton)event.getSource();

		menu.setActions(actions);
		// The menu opens at the button's lower right corner in the button's own coordinates.
		menu.show(button, button.getWidth(), button.getHeight());
	}
}
