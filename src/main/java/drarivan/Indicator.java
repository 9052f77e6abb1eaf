package drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A technical indicator computed bar by bar over an input series. Subclasses plot named values in
 * calculate(); nested indicators are reached through lookup and computed lazily.
 */
public abstract class Indicator {

    private double[] x;
    private double[] input;
    private int position;
    private int computed;
    private final TreeMap<String, double[]> plots = new TreeMap<String, double[]>(String.CASE_INSENSITIVE_ORDER);
    private final TreeMap<String, PlotStyle> styles = new TreeMap<String, PlotStyle>(String.CASE_INSENSITIVE_ORDER);
    private double baseline = Double.NaN;
    private final HashMap<String, Indicator> lookups = new HashMap<String, Indicator>();
    private final List<TextAnnotation> signals = new ArrayList<TextAnnotation>();

    /** Prepares the indicator before the first bar. */
    protected abstract void initialize();

    /** Computes the values of the current bar. */
    protected abstract void calculate();

    /** Returns the indicator's name. */
    public abstract String getName();

    /** Sets the value of the named plot at the current bar. */
    protected final void plot(String name, double v) {
        double[] a = plots.get(name);
        if (a == null) {
            a = new double[input.length];
            java.util.Arrays.fill(a, Double.NaN);
            plots.put(name, a);
        }
        a[position] = v;
    }

    /** Returns the current bar index. */
    protected final int getPosition() {
        return position;
    }

    /** Returns the input value at the current bar. */
    protected final double getCurrentValue() {
        return input[position];
    }

    /** Returns the input value n bars back, or NaN before the start. */
    protected final double getValueAt(int n) {
        return position - n < 0 ? Double.NaN : input[position - n];
    }

    /** Returns the named plot's value at the previous bar. */
    protected final double getPrevious(String plot) {
        return plots.get(plot)[position - 1];
    }

    /** Sets how the named plot is drawn. */
    protected final void setPlotStyle(String plot, PlotStyle s) {
        styles.put(plot, s);
    }

    /** Sets a baseline, which puts the indicator in its own window. */
    protected final void setBaseline(double v) {
        baseline = v;
    }

    /**
     * Returns the named indicator, with the given parameter values, running on "Default" (this
     * indicator's input) or on one of this indicator's plots. Instances are cached.
     */
    protected final Indicator lookup(String name, String input, IndicatorParameter... params) {
        StringBuilder key = new StringBuilder(name).append('|').append(input);
        for (IndicatorParameter p : params) {
            key.append('|').append(valueOf(p));
        }
        Indicator ind = lookups.get(key.toString());
        if (ind == null) {
            ind = create(name);
            IndicatorParameter[] own = ind.getParameters();
            for (int i = 0; i < params.length; i++) {
                own[i].setValue(valueOf(params[i]));
            }
            ind.start(x, "Default".equalsIgnoreCase(input) ? this.input : plots.get(input));
            lookups.put(key.toString(), ind);
        }
        return ind;
    }

    /** Returns the named plot's value at the given bar, computing up to it first. */
    public final double get(String plot, int pos) {
        advance(pos);
        double[] a = plots.get(plot);
        return a == null ? Double.NaN : a[pos];
    }

    private void start(double[] x, double[] in) {
        this.x = x;
        this.input = in;
        plots.clear();
        styles.clear();
        baseline = Double.NaN;
        lookups.clear();
        signals.clear();
        computed = 0;
        initialize();
    }

    private void advance(int upTo) {
        while (computed <= upTo) {
            position = computed;
            calculate();
            computed++;
        }
    }

    /** Computes the indicator over the series (the close for OHLC data). */
    public final void compute(IndexedSeries s) {
        int n = s.getCount();
        double[] xs = new double[n];
        double[] ys = new double[n];
        for (int i = 0; i < n; i++) {
            xs[i] = s.getX(i);
            ys[i] = s.getY(i);
        }
        start(xs, ys);
        advance(n - 1);
    }

    /** Returns the indicator's parameters, in declaration order. */
    public final IndicatorParameter[] getParameters() {
        List<IndicatorParameter> list = new ArrayList<IndicatorParameter>();
        try {
            for (Field f : getClass().getDeclaredFields()) {
                if (f.getType() == IndicatorParameter.class) {
                    f.setAccessible(true);
                    list.add((IndicatorParameter) f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list.toArray(new IndicatorParameter[0]);
    }

    /** Adds a text mark at the given bar and value. */
    void addSignal(String text, int pos, double v) {
        TextAnnotation t = new TextAnnotation();
        t.setText(text);
        t.calculatePoints(null, x[pos], v, 0.0, 0.0);
        t.setFont(new Font("Dialog", Font.PLAIN, 9));
        signals.add(t);
    }

    /** Returns one chart series per plot, holding its finite points. */
    public final SeriesItem[] createSeries() {
        List<SeriesItem> items = new ArrayList<SeriesItem>();
        for (Map.Entry<String, double[]> e : plots.entrySet()) {
            double[] v = e.getValue();
            int n = 0;
            for (int i = 0; i < v.length; i++) {
                if (Double.isFinite(x[i]) && Double.isFinite(v[i])) {
                    n++;
                }
            }
            double[] xs = new double[n];
            double[] ys = new double[n];
            n = 0;
            for (int i = 0; i < v.length; i++) {
                if (Double.isFinite(x[i]) && Double.isFinite(v[i])) {
                    xs[n] = x[i];
                    ys[n++] = v[i];
                }
            }
            LineStyle style = styles.get(e.getKey()) == PlotStyle.Bar ? new Histogram() : new LineRenderer();
            items.add(new Series(new DataSeries(label() + " " + e.getKey(), xs, ys), style, null));
        }
        return items.toArray(new SeriesItem[0]);
    }

    /** Returns the baseline (if any) and the buy/sell marks. */
    public final Axis[] createDecorations() {
        List<Axis> list = new ArrayList<Axis>();
        if (!Double.isNaN(baseline)) {
            HorizontalLine line = new HorizontalLine();
            line.getPoint(0).setHandlePosition(x[0], baseline);
            line.setColor(Color.GRAY);
            line.setStroke(new BasicStroke(1f));
            line.setFont(new Font("Dialog", Font.PLAIN, 10));
            list.add(line);
        }
        list.addAll(signals);
        return list.toArray(new Axis[0]);
    }

    /** Returns whether the indicator is drawn over the price series rather than in its own window. */
    public final boolean isOverlay() {
        return Double.isNaN(baseline) && !styles.containsValue(PlotStyle.Bar);
    }

    private String label() {
        StringBuilder s = new StringBuilder(getName()).append('(');
        IndicatorParameter[] ps = getParameters();
        for (int i = 0; i < ps.length; i++) {
            s.append(i > 0 ? "," : "").append(valueOf(ps[i]));
        }
        return s.append(')').toString();
    }

    private static Object valueOf(IndicatorParameter p) {
        return p.getType() == ParamType.BOOLEAN ? (Object) p.isEnabled() : p.getValue();
    }

    /** Returns new instances of the indicators offered in the chart window. */
    public static Indicator[] createAll() {
        return new Indicator[] { new ExponentialMovingAverage(), new BollingerBandsIndicator(), new MacdIndicator(),
                new MomentumIndicator(), new PercentChangeIndicator() };
    }

    /** Creates the indicator with the given name (also "SMA" and "Standard Deviation"). */
    static Indicator create(String name) {
        if ("SMA".equalsIgnoreCase(name)) {
            return new SimpleMovingAverage();
        }
        if ("Standard Deviation".equalsIgnoreCase(name)) {
            return new StandardDeviation();
        }
        for (Indicator i : createAll()) {
            if (i.getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Unknown indicator: " + name);
    }

    /** The simple moving average of the last n inputs. */
    private static final class SimpleMovingAverage extends Indicator {
        private IndicatorParameter periodParam = new IndicatorParameter(ParamType.INTEGER, "Period", 20);

        @Override
        protected void initialize() {
        }

        @Override
        protected void calculate() {
            int n = periodParam.getValue().intValue();
            if (getPosition() < n - 1) {
                plot("SMA", Double.NaN);
                return;
            }
            double sum = 0;
            for (int k = 0; k < n; k++) {
                sum += getValueAt(k);
            }
            plot("SMA", sum / n);
        }

        @Override
        public String getName() {
            return "SMA";
        }
    }

    /** The population standard deviation of the last n inputs. */
    private static final class StandardDeviation extends Indicator {
        private IndicatorParameter periodParam = new IndicatorParameter(ParamType.INTEGER, "Period", 20);

        @Override
        protected void initialize() {
        }

        @Override
        protected void calculate() {
            int n = periodParam.getValue().intValue();
            if (getPosition() < n - 1) {
                plot("Standard Deviation", Double.NaN);
                return;
            }
            double sum = 0;
            for (int k = 0; k < n; k++) {
                sum += getValueAt(k);
            }
            double mean = sum / n;
            double ss = 0;
            for (int k = 0; k < n; k++) {
                double d = getValueAt(k) - mean;
                ss += d * d;
            }
            plot("Standard Deviation", Math.sqrt(ss / n));
        }

        @Override
        public String getName() {
            return "Standard Deviation";
        }
    }
}
