package drarivan;

/**
 * Inverted semi-log scale. Like the semi-log scale it only handles values above zero.
 */
public class InvertLogScale extends SemiLogScale {
    /**
     * Only the direction flips. Values are still mapped through the natural logarithm.
     */
    @Override
    public final boolean isInverted() {
        return true;
    }
    @Override
    public final String getName() {
        return "Invert-log";
    }
}
