package drarivan;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from the resources under /icons.
 */
public final class IconLoader {

	/**
	 * Loads /icons/group/name.extension, or returns null when it is absent.
	 */
	public static ImageIcon load(String group, String name, String extension) {
		URL url = IconLoader.class.getResource("/icons/" + group + "/" + name + "." + extension);
		return url == null ? null : new ImageIcon(url);
	}
}
