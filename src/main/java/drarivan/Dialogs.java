package drarivan;

import javax.swing.JOptionPane;

/**
 * Simple modal questions to the user.
 */
public final class Dialogs {

	/**
	 * Asks a yes/no question and returns true on yes.
	 */
	public static boolean confirm(String message) {
		return JOptionPane.showConfirmDialog(null, message, "Drarivan", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * Lets the user choose one of the options; returns null on cancel.
	 */
	public static Object choose(String message, Object[] options) {
		return JOptionPane.showInputDialog(null, message, "Drarivan", JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
	}
}
