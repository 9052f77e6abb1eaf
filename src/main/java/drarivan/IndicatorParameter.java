package drarivan;

/** A parameter of an indicator, editable in a ParameterDialog. */
public final class IndicatorParameter extends Parameter {

    /** Creates the parameter with the given type, label and value. */
    public IndicatorParameter(ParamType type, String label, Object value) {
        super(type, label, value);
    }

    /** Returns the numeric value. */
    @Override
    public Number getValue() {
        return (Number) super.getValue();
    }

    /** Returns the value of a BOOLEAN parameter. */
    public boolean isEnabled() {
        return (Boolean) super.getValue();
    }
}
