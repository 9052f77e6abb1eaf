package drarivan;

/**
 * The type of a parameter's value; OPTIONS means one of the parameter's options.
 */
public enum ParamType { BOOLEAN, INTEGER, DOUBLE, STRING, OPTIONS }
