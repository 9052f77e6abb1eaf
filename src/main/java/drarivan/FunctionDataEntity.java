package drarivan;

/**
 * Data entity type for functional plotting; it provides no ranges.
 */
public class FunctionDataEntity extends SeriesItem {
    /**
     * Both range queries return null, so callers computing axis ranges must accept null.
     */
    @Override
    public final Range findVisibleRange(final Range selectionBox) {
        return null;
    }

    @Override
    public final Range computeRange() {
        return null;
    }

    @Override
    public final String getKind() {
        return "FUNCTION";
    }
}
