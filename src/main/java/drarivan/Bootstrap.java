package drarivan;

import javax.swing.UIManager;

/**
 * First-start defaults of the configuration.
 */
public final class Bootstrap {

	/**
	 * Stores the cross-platform look and feel as default when none is set, which creates
	 * drarivan.cfg on the first run.
	 */
	public static void init() {
		Configuration c = ConfigStore.getConfig();
		if (c.getValue(LookAndFeelSettings.DEFAULT_NAME) == null) {
			c.setValue(LookAndFeelSettings.DEFAULT_NAME, UIManager.getCrossPlatformLookAndFeelClassName());
			ConfigStore.saveConfig();
		}
	}
}
