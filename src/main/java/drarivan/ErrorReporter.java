package drarivan;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows errors and information to the user.
 */
public final class ErrorReporter {

	/**
	 * Shows the message in a dialog, on the event dispatch thread.
	 */
	public static void report(final String message) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> report(message));
			return;
		}
		JOptionPane.showMessageDialog(null, message, "Drarivan", JOptionPane.INFORMATION_MESSAGE);
	}
}
