package drarivan;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A popup listing documents by group in a tree; choosing a document tells the listener.
 */
public final class DocumentPopup extends JPopupMenu {

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final DefaultTreeModel model = new DefaultTreeModel(this.root);
	private final JTree tree = new JTree(this.model);
	private DocumentSelectionListener listener;
	private DataSelection value;

	/**
	 * Creates an empty popup with the given title.
	 */
	public DocumentPopup(String title) {
		setLayout(new BorderLayout());
		add(new JLabel(title), BorderLayout.NORTH);
		this.tree.setRootVisible(false);
		this.tree.setShowsRootHandles(true);
		add(new JScrollPane(this.tree), BorderLayout.CENTER);
		this.tree.addTreeSelectionListener(e -> {
			Object node = this.tree.getLastSelectedPathComponent();
			if (node instanceof DefaultMutableTreeNode
				&& ((DefaultMutableTreeNode) node).getUserObject() instanceof DataSelection) {
				this.value = (DataSelection) ((DefaultMutableTreeNode) node).getUserObject();
				setVisible(false);
				if (this.listener != null) this.listener.selectionChanged(this);
			}
		});
	}

	/**
	 * Removes all groups and the chosen document.
	 */
	public void clear() {
		this.root.removeAllChildren();
		this.model.reload();
		this.tree.clearSelection();
		this.value = null;
	}

	/**
	 * Appends a group of documents and expands it.
	 */
	public void addGroup(String name, DataSelection[] documents) {
		DefaultMutableTreeNode group = new DefaultMutableTreeNode(name);
		for (DataSelection d : documents) group.add(new DefaultMutableTreeNode(d, false));
		this.model.insertNodeInto(group, this.root, this.root.getChildCount());
		this.tree.expandPath(new TreePath(group.getPath()));
	}

	/**
	 * Sets the listener told of a chosen document.
	 */
	public void setListener(DocumentSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the last chosen document.
	 */
	public DataSelection getValue() {
		return this.value;
	}

	/**
	 * Shows the popup at the invoker, or on the workspace when the invoker is not showing.
	 */
	public void show(JComponent invoker, int x, int y) {
		if (invoker.isShowing()) super.show(invoker, x, y);
		else super.show(Workspace.getCurrent(), x, y);
	}
}
