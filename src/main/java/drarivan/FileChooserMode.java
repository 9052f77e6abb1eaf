package drarivan;

/**
 * The kind of file dialog a FileChooser shows.
 */
public enum FileChooserMode { Open, Save }
