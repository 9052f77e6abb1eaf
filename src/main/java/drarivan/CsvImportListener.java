/*
 * Turns the CSV option fields of its CsvImportPanel into parse settings and reloads the panel's
 * preview model from the already-read rows. The panel registers it on all five parsing parameters,
 * so any change to delimiter, qualifier, header flag or skip counts re-parses. Blank or keyword
 * entries become fixed characters before the load call.
 */
package drarivan;

/**
 * Reload the CSV data whenever an import option changes
 */
final class CsvImportListener implements ChangeHandler
{
    private CsvImportPanel owner;

    CsvImportListener(CsvImportPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void onAction(ChangeEventArgs eventArgs)
    {
        String delim = (String) this.owner.delimiterField.getValue();
        String qualif = (String) this.owner.qualifierField.getValue();
        boolean hasHeader = ((Boolean) this.owner.firstRowHeaderField.getValue()).booleanValue();
        long firstRows = ((Long) this.owner.skipFirstField.getValue()).longValue();
        long lastRows = ((Long) this.owner.skipLastField.getValue()).longValue();

        // For "TAB" or "SPACE", charAt(0) first yields 'T' or 'S'; the keyword checks below
        // overwrite that, so they must run after these defaults.
        char delimiter = delim.trim().isEmpty() ? ';' : delim.charAt(0);
        char qualifier = qualif.trim().isEmpty() ? ' ' : qualif.charAt(0);

        // special cases
        if (delim.trim().equalsIgnoreCase("TAB"))
        {
            delimiter = '\t';
        }

        if (delim.trim().equalsIgnoreCase("SPACE"))
        {
            delimiter = ' ';
        }

        // "NONE" and a blank entry both end up as a space, the same value as the blank default
        // above.
        if (qualif.trim().equalsIgnoreCase("NONE"))
        {
            qualifier = ' ';
        }

        if (qualif.trim().equalsIgnoreCase(""))
        {
            qualifier = ' ';
        }

        // The Long skip counts are narrowed to int for the load call.
        this.owner.tableModel.load(this.owner.rows, delimiter, qualifier, (int) firstRows, (int) lastRows, hasHeader);
    }
}
