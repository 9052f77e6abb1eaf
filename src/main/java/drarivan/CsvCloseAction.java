package drarivan;

import java.awt.event.ActionEvent;

/**
 * Defines the close action applied to the CSV Import dialog.
 */
@SuppressWarnings("serial")
public final class CsvCloseAction extends ActionBase {
	
	private CsvImportFrame frame;
	
	public CsvCloseAction(CsvImportFrame frame) {
		super.configure("Close", "Close", null);
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Closing disposes the frame and does nothing more.
		this.frame.dispose();
	}
}
