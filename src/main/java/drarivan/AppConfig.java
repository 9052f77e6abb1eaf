package drarivan;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Defines the application's configuration.
 */
public final class AppConfig {
	
	/** The application's version. */
	public static String version = "0.1";	
	
	/** The file separator symbol. */
	private static char fileSeparator = File.separatorChar;
	
	/** The application directory. */
	private static File appDirectory = new File(locateAppDirectory());
	
	static {
		// The application file path is built but not retained.
		new File(appDirectory.getAbsolutePath() + fileSeparator + "drarivan.jar");
	}
	
	/** The licence file. */
	public static File licenseFile = new File(
		appDirectory.getAbsolutePath() + fileSeparator + "drarivan.lic"
	);	
	
	/**
	 * Initializes the look and feel.
	 */
	public static void initLookAndFeel() {
		// The English locale is set for the JVM default and for Swing components before the look
		// and feel is installed.
		Locale.setDefault(Locale.ENGLISH);
		JComponent.setDefaultLocale(Locale.ENGLISH);
		Bootstrap.init();
		
		try {
			// The class name comes from the stored default setting. On failure the error is
			// reported and the current look and feel stays.
			Parameter lookAndFeel = LookAndFeelSettings.get(LookAndFeelSettings.DEFAULT_NAME);
			UIManager.setLookAndFeel(lookAndFeel.getValue().toString());
		} catch(Exception e) {
			e.printStackTrace();
			ErrorReporter.report("Look and Feel Error:  " + e.toString());
		}
	}
	
	/**
	 * Tries to locate the application directory.
	 */
	public static String locateAppDirectory() {
		try {
			// This resolves to the folder that holds the code location of Drarivan. A URI error
			// falls back to the current directory.
			File jarFile = new File(Drarivan.class.getProtectionDomain()
				.getCodeSource().getLocation().toURI());
			return jarFile.getParent();
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return "." + fileSeparator;
		}
	}
}
