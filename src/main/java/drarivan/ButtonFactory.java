package drarivan;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Makes buttons for actions and frame button bars.
 */
public final class ButtonFactory {

	/**
	 * Makes one button per action with the given border and rollover settings.
	 */
	public static JButton[] createButtons(ActionBase[] actions, boolean borderPainted, boolean rollover) {
		JButton[] buttons = new JButton[actions.length];
		for (int i = 0; i < actions.length; i++) {
			buttons[i] = new JButton(actions[i]);
			buttons[i].setBorderPainted(borderPainted);
			buttons[i].setRolloverEnabled(rollover);
		}
		return buttons;
	}

	/**
	 * Adds a bar with a Close button at the bottom of the frame.
	 */
	public static void installFrame(final JFrame frame) {
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton close = new JButton("Close");
		close.addActionListener(e -> frame.dispose());
		bar.add(close);
		frame.getContentPane().add(bar, BorderLayout.SOUTH);
	}
}
