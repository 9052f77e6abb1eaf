package drarivan;

import java.awt.event.ActionEvent;

/** Interrupt a running download or close the dialog */
public final class CloseAction extends ActionBase
{
    private DownloadDialog window;

    public CloseAction(DownloadDialog d)
    {
        configure("Close", "Close", null);
        window = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // While the worker is alive, Close only interrupts it and leaves the dialog open. A later
        // press disposes the dialog.
        if (window.getWorker().isAlive())
        {
            /*
             * interrupt the downloader thread
             */
            window.getWorker().interrupt();
        }
        else
        {
            window.dispose();
        } /* end of if */
    } // end of actionPerformed method
} // end of CloseAction class
