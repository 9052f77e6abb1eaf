package drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup menu of choices that tells its listeners which one was chosen; it never runs an action
 * itself.
 */
public final class FormatChooser extends JPopupMenu {

	private final List<ActionListener> listeners = new ArrayList<>();

	/** Creates an empty menu. */
	public FormatChooser() {
	}

	/** Adds a listener that gets every choice. */
	public void addListener(ActionListener l) {
		listeners.add(l);
	}

	/** Shows one item per format; choosing one sends an event whose command is the format text. */
	public void setFormats(String[] formats) {
		removeAll();
		for (String format : formats) {
			JMenuItem item = new JMenuItem(format);
			item.addActionListener(this::fire);
			add(item);
		}
	}

	/**
	 * Shows one item per action; choosing one sends an event whose source is the action and whose
	 * command is its name.
	 */
	public void setActions(ActionBase[] actions) {
		removeAll();
		for (ActionBase action : actions) {
			String name = (String) action.getValue(Action.NAME);
			JMenuItem item = new JMenuItem(name);
			item.addActionListener(e -> fire(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, name)));
			add(item);
		}
	}

	private void fire(ActionEvent e) {
		for (ActionListener l : listeners) {
			l.actionPerformed(e);
		}
	}
}
