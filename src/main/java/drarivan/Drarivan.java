/*
 * Builds the main window. main posts the startup to the event dispatch thread, sets the look and
 * feel there, then constructs the window. The constructor creates three groups of actions, each
 * given this object as its ActionHost so it can reach the workspace through getWorkspace. Each
 * group becomes one menu, and all groups share one toolbar.
 */
package drarivan;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * The main window: menus Data, Analysis and Tools, a toolbar, and the workspace.
 */
public final class Drarivan implements ActionHost {

	private final Workspace workspace = new Workspace();
	private final JFrame frame = new JFrame("Drarivan " + AppConfig.version);

	/**
	 * Starts the program on the event dispatch thread.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			AppConfig.initLookAndFeel();
			new Drarivan();
		});
	}

	/**
	 * Builds and shows the main window.
	 */
	public Drarivan() {
		// The same action objects back both the menu items and the toolbar buttons, so Swing keeps
		// their enabled state and text in step.
		ActionBase[] data = {
			new SelectSecurityAction(this), new ImportCsvFileAction(this), new ImportCsvUrlAction(this),
			new DataDownloaderAction(this), new DatasetEditorAction(this), new DataViewerAction(this)
		};
		ActionBase[] analysis = {
			new StatisticsAction(this), new CrossPlotAction(this), new GarchAction(this),
			new EwmaAction(this), new PortfolioOptimizerAction(this)
		};
		ActionBase[] tools = { new ScriptEditorAction(this) };
		JMenuBar bar = new JMenuBar();
		bar.add(menu("Data", data));
		bar.add(menu("Analysis", analysis));
		bar.add(menu("Tools", tools));
		this.frame.setJMenuBar(bar);
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
		// Groups are added in menu order: Data, Analysis, then Tools.
		for (ActionBase[] group : new ActionBase[][] { data, analysis, tools }) {
			for (JButton b : ButtonFactory.createButtons(group, false, true)) toolbar.add(b);
		}
		this.frame.getContentPane().add(toolbar, BorderLayout.NORTH);
		this.frame.getContentPane().add(this.workspace, BorderLayout.CENTER);
		// Closing the main window ends the whole program.
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.frame.setSize(1200, 800);
		// Passing null centres the frame on the screen.
		this.frame.setLocationRelativeTo(null);
		this.frame.setVisible(true);
	}

	private static JMenu menu(String text, ActionBase[] actions) {
		JMenu menu = new JMenu(text);
		for (ActionBase a : actions) menu.add(new JMenuItem(a));
		return menu;
	}

	/**
	 * Returns the workspace of the main window.
	 */
	public Workspace getWorkspace() {
		return this.workspace;
	}
}
