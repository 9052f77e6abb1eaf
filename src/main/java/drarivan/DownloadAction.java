package drarivan;

import java.awt.event.ActionEvent;

/**
 * Here we model the download action
 */
public final class DownloadAction extends ActionBase
{
    private DownloadDialog window;

    /**
     * Constructor
     */
    public DownloadAction(DownloadDialog d)
    {
        configure("Download", "Download", null);
        window = d;
    } // end of DownloadAction constructor

    /**
     * Perform DOWNLOAD action
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Starts the dialog's worker. CloseAction interrupts this same worker while it is alive.
        window.getWorker().start();
    } // end of actionPerformed method
} // end of DownloadAction class
