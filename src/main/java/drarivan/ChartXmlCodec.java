/*
 * Serializes chart areas to a DOM tree and rebuilds them from it: each chart becomes a Chart
 * element holding one Window per plot, and each Window holds one DataModel per model, naming its x
 * and y scales. Data groups and drawings are passed to the DataXmlCodec and DrawingXmlCodec given
 * at construction, so the nested formats they write must match what they read back. Reading
 * creates charts and scales reflectively from two registries filled in the constructor. Their keys
 * are the trimmed, upper-cased title or scale name, which makes stored type names
 * case-insensitive.
 */
package drarivan;

import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ChartXmlCodec {
    /**
     * Maps an upper-cased chart title, e.g. "MATH", to the class instantiated for it when reading;
     * filled only by the constructor.
     */
    private Hashtable<String, Class<ChartArea>> chartTypes = new Hashtable<String, Class<ChartArea>>();
    /**
     * Maps an upper-cased scale name to its class; for example "Semi-log" is stored under
     * "SEMI-LOG".
     */
    private Hashtable<String, Class<AxisScale>> scaleTypes = new Hashtable<String, Class<AxisScale>>();

    private DrawingXmlCodec drawingCodec = null;
    private DataXmlCodec dataCodec = null;

    /**
     * Each registration instantiates the class once to obtain its name, so a class without an
     * accessible no-argument constructor makes this constructor fail with the declared exceptions.
     */
    public ChartXmlCodec(final DataXmlCodec dataCodec, final DrawingXmlCodec drawingCodec) throws IllegalAccessException, InstantiationException {
        this.dataCodec = dataCodec;
        this.drawingCodec = drawingCodec;

        //all supported chart types
        this.registerChartType(MathChart.class);
        this.registerChartType(XYChart.class);

        //common axis scales
        this.registerScaleType(LinearScale.class);
        this.registerScaleType(InvertScale.class);
        this.registerScaleType(SemiLogScale.class);
        this.registerScaleType(InvertLogScale.class);
    }

    /**
     * Appends the serialized form of the given charts to an xml element.
     *
     * @param links xml element (DOM node)
     * @param items array of chart objects to be written.
     */
    public final void writeCharts(final Element links, final ChartArea... items) {
        final Document doc = links.getOwnerDocument();
        for (final ChartArea chart : items) {
            final Element chartNode = (Element) links.appendChild(doc.createElement("Chart"));
            // The title is written unchanged; readCharts upper-cases it before the lookup, so
            // "Math" and "MATH" both resolve to the same class.
            chartNode.setAttribute("type", chart.getTitle());
            chartNode.setAttribute("theme", chart.getStyle() == null ? "" : chart.getStyle().getName());
            if (chart.getKey() != null) {
                chartNode.setAttribute("id", chart.getKey().getId());
                chartNode.setAttribute("group", chart.getKey().getGroup());
                chartNode.setAttribute("description", chart.getKey().getDescription());
            } else {
                //Anonymous chart
                chartNode.setAttribute("id", Long.toString(System.currentTimeMillis()));
                chartNode.setAttribute("group", "Default");
                chartNode.setAttribute("description", "?");
            }

            for (final Plot plot : chart.getPlots()) {
                // Plot
                final Element plotLink = (Element) chartNode.appendChild(doc.createElement("Window"));
                // Stores the plot's layout ratio as a decimal string; readCharts parses it back
                // with Double.parseDouble and sets it on the new plot.
                plotLink.setAttribute("height", Double.toString(plot.getLayout().getRatio()));
                for (final DataModel model : plot.getModels()) {
                    final Element group = (Element) plotLink.appendChild(doc.createElement("DataModel"));
                    // Scale names are written as getName returns them; after trimming and
                    // upper-casing they must match a registered scale, or readCharts throws.
                    group.setAttribute("xscale", model.getMapper().getXScale().getName());
                    group.setAttribute("yscale", model.getMapper().getYScale().getName());
                    for (final SeriesGroup dt : model.getRows()) {
                        dataCodec.writeDataGroups(group, dt);
                    }
                    //Writing the drawings of the model
                    final Element axes = (Element) group.appendChild(doc.createElement("DrawingCollection"));
                    for (final Axis axis : model.getDecorations().getRenderers()) {
                        // Only renderers that are ChartElements are written; other Axis renderers
                        // are not persisted.
                        if (axis instanceof ChartElement) {
                            ChartElement drawing = (ChartElement) axis;
                            drawingCodec.writeDrawings(axes, drawing);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reconstructs chart objects from the xml node <code>links</code>. Throws an
     * {@link IllegalArgumentException} if a chart or scale type is not registered.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public final ChartArea[] readCharts(final Element links) throws IllegalAccessException, InstantiationException {
        final List<Element> elements = DomUtil.childElements(links, "Chart");
        final ChartArea[] result = new ChartArea[elements.size()];
        for (int i = 0; i < result.length; i++) {
            final Element chartLink = elements.get(i);
            final String id = chartLink.getAttribute("id");
            final String groupName = chartLink.getAttribute("group");
            final String description = chartLink.getAttribute("description");
            // Trimmed and upper-cased to match the keys built by registerChartType.
            final String type = chartLink.getAttribute("type").trim().toUpperCase();

            //chart connection
            final DataKey chartKey = new DataKey(id, groupName, description);
            //chart type lookup
            if (!chartTypes.containsKey(type)) {
                throw new IllegalArgumentException("Chart type '" + type + "' is not registered.");
            }
            final Class chartClass = chartTypes.get(type);

            // Needs an accessible no-argument constructor, which registration has already
            // exercised.
            result[i] = (ChartArea) chartClass.newInstance();
            result[i].setKey(chartKey);
            // Removes any plots the fresh instance starts with, so the chart ends up with exactly
            // the Window elements read below, in document order.
            result[i].getPlots().clear();

            //Reconstructing chart windows. The number of windows
            //the chart consists of may vary.
            for (final Element plotLink : DomUtil.childElements(chartLink, "Window")) {
                final Plot plot = new Plot();
                // A missing height attribute yields an empty string, so parseDouble throws
                // NumberFormatException.
                final double plotHeight = Double.parseDouble(plotLink.getAttribute("height"));
                plot.getLayout().setRatio(plotHeight);
                result[i].addPlot(plot);

                // Reconstructing the content of each chart window.
                for (final Element group : DomUtil.childElements(plotLink, "DataModel")) {
                    final DataModel dataModel = new DataModel();
                    final String xscaleType = group.getAttribute("xscale").trim().toUpperCase();
                    final String yscaleType = group.getAttribute("yscale").trim().toUpperCase();
                    if (!scaleTypes.containsKey(xscaleType)) {
                        throw new IllegalArgumentException("Scale type '" + xscaleType + "' is not registered.");
                    }
                    if (!scaleTypes.containsKey(yscaleType)) {
                        throw new IllegalArgumentException("Scale type '" + yscaleType + "' is not registered.");
                    }
                    // Each model gets its own new scale instances, created from the registered
                    // classes.
                    final AxisScale xScale = scaleTypes.get(xscaleType).newInstance();
                    final AxisScale yScale = scaleTypes.get(yscaleType).newInstance();
                    dataModel.getMapper().setXScale(xScale);
                    dataModel.getMapper().setYScale(yScale);
                    // The model is attached to the plot first; its drawings and data groups are
                    // added to it afterwards.
                    plot.addModel(dataModel);

                    final List<Element> axisList = DomUtil.childElements(group, "DrawingCollection");
                    // Throws IndexOutOfBoundsException if the DataModel element has no
                    // DrawingCollection child.
                    final ChartElement[] axisSet = drawingCodec.readDrawings(axisList.get(0));
                    for (final ChartElement drawing : axisSet) {
                        // readDrawings leaves unregistered or unreadable drawings as null entries;
                        // they are skipped here.
                        if (drawing != null) {
                            dataModel.getDecorations().addRenderer(drawing);
                        }
                    }

                    //Reading the data groups of this model.
                    final SeriesGroup[] entityList = dataCodec.readDataGroups(group);
                    for (final SeriesGroup org : entityList) {
                        dataModel.addRow(org);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Instantiates the class once only to read its title; a later class with the same trimmed,
     * upper-cased title replaces the earlier entry.
     */
    private void registerChartType(final Class<?> clazz) throws IllegalAccessException, InstantiationException {
        final ChartArea area = (ChartArea) clazz.newInstance();
        final String type = area.getTitle().trim().toUpperCase();
        chartTypes.put(type, (Class<ChartArea>) clazz);
    }

    /**
     * Same scheme as registerChartType, keyed by the scale's trimmed, upper-cased name.
     */
    private void registerScaleType(final Class<?> clazz) throws IllegalAccessException, InstantiationException {
        final AxisScale scale = (AxisScale) clazz.newInstance();
        final String type = scale.getName().trim().toUpperCase();
        scaleTypes.put(type, (Class<AxisScale>) clazz);
    }
}
