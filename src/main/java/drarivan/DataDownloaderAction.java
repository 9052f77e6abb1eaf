package drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Data downloader action
 */
public final class DataDownloaderAction extends ContextAction
{
    /**
     * Loaded once when the class loads and shared by every instance.
     */
    private static ImageIcon icon = IconLoader.load("downloader", "download", "png");

    /**
     * Constructor
     */
    public DataDownloaderAction(ActionHost source)
    {
        // The host supplies the desktop on which each new download dialog is shown.
        super(source);
        configure("Data Downloader", "Data Downloader", icon);
    } // end of DataDownloaderAction constructor

    /**
     * Download Data
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        /*
         * 1. Create the download dialog
         */
        DownloadDialog dialog = new DownloadDialog();

        /*
         * 2. Assign the possible download sources
         */
        dialog.setSources(new DownloadSource[] { new DailyQuotesSource(), new WeeklyQuotesSource(), new MonthlyQuotesSource() });

        /*
         * 3. Show the dialog
         */
        getHost().getWorkspace().addWindow(dialog);
    } // end of actionPerformed method
} // end of DataDownloaderAction class
