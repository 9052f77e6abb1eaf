package drarivan;

/** Emits buy and sell marks for an indicator. */
public final class Signals {

    private Signals() {
    }

    /** Marks a buy at the given bar and value. */
    static void buy(Indicator ind, int position, double value) {
        ind.addSignal("Buy", position, value);
    }

    /** Marks a sell at the given bar and value. */
    static void sell(Indicator ind, int position, double value) {
        ind.addSignal("Sell", position, value);
    }
}
