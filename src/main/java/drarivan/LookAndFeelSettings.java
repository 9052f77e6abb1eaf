package drarivan;

import javax.swing.UIManager;

/**
 * Look and feel settings of the configuration.
 */
public final class LookAndFeelSettings {

	/** The configuration key of the default look and feel class name. */
	public static final String DEFAULT_NAME = "DefaultLookAndFeel";

	/**
	 * Returns the named setting as a string parameter, or the cross-platform look and feel
	 * class name when it is not set.
	 */
	public static Parameter get(String name) {
		String v = ConfigStore.getConfig().getValue(name);
		return new Parameter(ParamType.STRING, name, v == null ? UIManager.getCrossPlatformLookAndFeelClassName() : v);
	}
}
