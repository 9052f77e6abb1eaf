/*
 * Builds a CSV import view: the constructor reads every row from the stream once into rows, shows
 * them through CsvPreviewModel in a table, and puts two option panels above it. The delimiter,
 * qualifier, header and skip parameters share one CsvImportListener, which re-parses rows into
 * tableModel whenever any of them changes. The two locale parameters and the date pattern
 * parameter get no listener, so changing them triggers no re-parse. Clicking the table opens
 * formatChooser, whose selections go to a FormatChangeListener. The last constructor step runs the
 * first parse by hand.
 */
package drarivan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Import a CSV file
 */
public final class CsvImportPanel extends JPanel
{
    JTable table = new JTable();

    private JScrollPane scrollPane = new JScrollPane(table);

    private JPanel optionsPanel = new JPanel(new GridLayout(1, 2));

    private Font font = new Font("Dialog", Font.PLAIN, 10);

    /* popup menu for choosing column formats */
    FormatChooser formatChooser = new FormatChooser();

    /**
     * The one model shared by the table, the listener's reloads and getTableModel.
     */
    CsvPreviewModel tableModel = new CsvPreviewModel();

    /**
     * Handed to formatChooser in step 4 as its menu entries.
     */
    private String[] formatOptions = { "Format as Number", "Format as Date", "Format as Text", "Resize Columns" };

    /* format listener */
    private CsvImportListener formatListener = new CsvImportListener(this);

    /* app relevant variables */
    Parameter delimiterField = new Parameter(formatListener, ParamType.STRING, "Delimiter", ";");

    Parameter qualifierField = new Parameter(formatListener, ParamType.STRING, "Text qualifier", "NONE");

    Parameter firstRowHeaderField = new Parameter(formatListener, ParamType.BOOLEAN, "First row contains the column names", true);

    Parameter skipFirstField = new Parameter(formatListener, ParamType.INTEGER, "Skip first rows", 0L);

    Parameter skipLastField = new Parameter(formatListener, ParamType.INTEGER, "Skip last rows", 0L);

    /**
     * Starts with a null value; the constructor sets the default locale before filling the
     * options.
     */
    Parameter numberLocaleField = new Parameter(ParamType.OPTIONS, "Number format locale", null);

    Parameter dateLocaleField = new Parameter(ParamType.OPTIONS, "Date format locale", null);

    Parameter datePatternField = new Parameter(ParamType.STRING, "Date format pattern", "yyyy-MM-dd");

    private ParameterPanel csvOptionsPanel = new ParameterPanel(false, new Parameter[] { delimiterField, firstRowHeaderField, skipFirstField, skipLastField });

    /**
     * The qualifier parameter sits in this panel but still drives parsing through formatListener.
     */
    private ParameterPanel localeOptionsPanel = new ParameterPanel(false, new Parameter[] { qualifierField, numberLocaleField, dateLocaleField, datePatternField });

    /**
     * Raw rows, replaced in the constructor by what CsvReader returns; every later re-parse reuses
     * this list instead of the stream.
     */
    List rows = new ArrayList();

    public CsvImportPanel(InputStream is) throws IOException
    {
        // ---------------------------------------------------------------
        // Step 1. set layout
        // ---------------------------------------------------------------

        this.setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        // ---------------------------------------------------------------
        // Step 2. options panel
        // ---------------------------------------------------------------

        optionsPanel.add(csvOptionsPanel);
        optionsPanel.add(localeOptionsPanel);
        optionsPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        csvOptionsPanel.setBorder(BorderFactory.createLineBorder(new Color(128, 128, 128, 50)));
        localeOptionsPanel.setBorder(BorderFactory.createLineBorder(new Color(128, 128, 128, 50)));
        add(optionsPanel, BorderLayout.NORTH);

        // ---------------------------------------------------------------
        // Step 3. setup table column formatting
        // ---------------------------------------------------------------

        /* put table model to jtable */
        table.setModel(tableModel);
        table.setFont(font);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setFont(font);
        // Any click on the table shows the format menu at the click point.
        table.addMouseListener(new TableMouseListener(this));

        /*
         * attach renderer to supported formats
         */
        table.setDefaultRenderer(Date.class, new CellRenderer());
        // Only Date and Double cells use CellRenderer; other column classes keep the table's
        // default renderer.
        table.setDefaultRenderer(Double.class, new CellRenderer());

        // ---------------------------------------------------------------
        // Step 4. Format chooser
        // ---------------------------------------------------------------

        /* add formatChange listener */
        formatChooser.addListener(new FormatChangeListener(this));
        formatChooser.setFormats(formatOptions);

        // ---------------------------------------------------------------
        // Step 5. setup object data
        // ---------------------------------------------------------------

        /* read rows */
        rows = CsvReader.read(is, 0, 0);

        // These labels match the keywords CsvImportListener maps: "TAB" to a tab, "SPACE" to a
        // space, "NONE" to a space qualifier.
        String[] delimiters = new String[] { ";", ",", "TAB", "SPACE" };
        String[] qualifiers = new String[] { "NONE", "\"", "\'" };

        delimiterField.setOptions(delimiters);
        qualifierField.setOptions(qualifiers);
        numberLocaleField.setValue(Locale.getDefault());
        dateLocaleField.setValue(Locale.getDefault());
        // Number and date locales are offered from separate lists, since NumberFormat and
        // DateFormat report their own available locales.
        numberLocaleField.setOptions(NumberFormat.getAvailableLocales());
        dateLocaleField.setOptions(DateFormat.getAvailableLocales());
        // The first parse runs only after rows and every option value are set, since onAction
        // reads them all. It receives a null event.
        formatListener.onAction(null);
    }

    /** get table model */
    public final CsvPreviewModel getTableModel()
    {
        // Returns the same instance each option change reloads, so callers see later re-parses.
        return tableModel;
    }
}
