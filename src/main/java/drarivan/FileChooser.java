package drarivan;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file dialog limited to the given extensions (all files when none are given).
 */
public final class FileChooser extends JFileChooser {

	/**
	 * Creates a chooser for the given extensions; null or empty means all files.
	 */
	public FileChooser(String[] extensions) {
		if (extensions != null && extensions.length > 0) {
			setFileFilter(new FileNameExtensionFilter(String.join(", ", extensions), extensions));
		}
	}

	/**
	 * Shows an open or save dialog and returns the chosen file, or null.
	 */
	public File choose(FileChooserMode mode) {
		int result = mode == FileChooserMode.Open ? showOpenDialog(null) : showSaveDialog(null);
		return result == APPROVE_OPTION ? getSelectedFile() : null;
	}
}
