package drarivan;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JDesktopPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * The desktop where every window opens as an internal frame.
 */
public final class Workspace extends JDesktopPane {

	private static Workspace current;
	private int count;

	/**
	 * Creates the workspace and records it as the current one.
	 */
	public Workspace() {
		current = this;
	}

	/**
	 * Returns the current workspace.
	 */
	public static Workspace getCurrent() {
		return current;
	}

	/**
	 * Selects a security: records it and opens its chart.
	 */
	public void select(ActionHost host, DataSelection selection) {
		DataRepository.select(host, selection);
	}

	/**
	 * Installs the window's menus and toolbars, places it and shows it.
	 */
	public void addWindow(BaseWindow w) {
		MenuEntry[] menus = w.getMenus();
		if (menus != null) {
			JMenuBar bar = new JMenuBar();
			for (MenuEntry m : menus) bar.add(m);
			w.setJMenuBar(bar);
		}
		Node[] toolbars = w.getToolbars();
		if (toolbars != null) {
			JPanel panel = new JPanel(new GridLayout(0, 1));
			for (Node n : toolbars) panel.add(n);
			w.getContentPane().add(panel, BorderLayout.SOUTH);
		}
		if (w.getWidth() == 0 || w.getHeight() == 0) w.setSize(700, 500);
		int offset = 24 * (this.count++ % 10);
		w.setLocation(offset, offset);
		add(w);
		w.setVisible(true);
		w.moveToFront();
	}
}
