package drarivan;

import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Reads and writes data groups and data entities in xml form.
 */
public abstract class DataXmlCodec {
    /**
     * Keyed by type names, trimmed and uppercased. Both registries are filled only by the
     * constructor that takes a drawing codec.
     */
    private Hashtable<String, Class<LineStyle>> rendererTypes;
    private Hashtable<String, Class<SeriesItem>> dataEntityTypes;
    private DrawingXmlCodec drawingCodec = null;

    /**
     * Appends the xml form of the given data groups to an xml element.
     *
     * @param links  the xml element the data groups are appended to
     * @param series array of data groups.
     */
    public synchronized void writeDataGroups(final Element links, final SeriesGroup... series) {
        // Each group becomes one DataGroup element holding its DataEntity children, followed by
        // one DrawingCollection per layer.
        for (final SeriesGroup dataRow : series) {
            final Element row = (Element) links.appendChild(links.getOwnerDocument().createElement("DataGroup"));
            for (final SeriesItem dataItem : dataRow.getItems()) {
                //Writing data
                writeDataEntity(row, dataItem);
            }
            //Writing drawings
            for (final RendererList dl : dataRow.getLayers()) {
                final Element dataRendererCollection = (Element) row.appendChild(links.getOwnerDocument().createElement("DrawingCollection"));
                for (Axis ax : dl.getRenderers()) {
                    // Renderers that are not ChartElement instances are dropped from the xml.
                    if (ax instanceof ChartElement) {
                        ChartElement drawing = (ChartElement) ax;
                        drawingCodec.writeDrawings(dataRendererCollection, drawing);
                    }

                }
            }
        }
    }

    /**
     * Only this constructor sets the registries and the drawing codec. After the no-argument
     * constructor they stay null, so reading entities or handling drawings throws
     * NullPointerException.
     */
    public DataXmlCodec(final DrawingXmlCodec drawingCodec) throws IllegalAccessException, InstantiationException {
        rendererTypes = new Hashtable<String, Class<LineStyle>>();
        dataEntityTypes = new Hashtable<String, Class<SeriesItem>>();
        this.drawingCodec = drawingCodec;

        //Initializing (registering) renderer types.
        this.registerRenderer(AreaRenderer.class);
        this.registerRenderer(PointRenderer.class);
        this.registerRenderer(Histogram.class);
        this.registerRenderer(LineRenderer.class);
        this.registerRenderer(FunctionRenderer.class);
        this.registerRenderer(CandlestickRenderer.class);
        this.registerRenderer(BarRenderer.class);

        //Initializing (registering) entity types.
        this.registerDataEntity(Series.class);
        this.registerDataEntity(IntervalSeries.class);
        this.registerDataEntity(FunctionDataEntity.class);
        this.registerDataEntity(ChartStyleEntity.class);
    }

    /**
     * Creates a codec without type registries and without a drawing codec.
     */
    public DataXmlCodec() {
    }

    /**
     * Reads the data groups (DataGroup elements) below the given xml element, together with their data entities
     * and drawing collections.
     *
     * @param links the xml element holding the DataGroup elements.
     * @return the data groups read from the xml form.
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public synchronized SeriesGroup[] readDataGroups(final Element links) throws IllegalAccessException, InstantiationException {
        final List<Element> rowCollection = DomUtil.childElements(links, "DataGroup");
        final SeriesGroup[] result = new SeriesGroup[rowCollection.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new SeriesGroup();
            final Element rowLink = rowCollection.get(i);

            final SeriesItem[] rowItems = readDataEntities(rowLink);
            // Entries left null by readDataEntities are passed to addItem unchanged.
            for (SeriesItem st : rowItems) {
                result[i].addItem(st);
            }

            //Reading drawings from the DrawingCollection elements
            List<Element> drawingEntities = DomUtil.childElements(rowLink, "DrawingCollection");
            // Each DrawingCollection becomes its own RendererList, in document order, matching the
            // layers writeDataGroups wrote.
            for (Element dataRenderer : drawingEntities) {
                ChartElement[] drawings = drawingCodec.readDrawings(dataRenderer);
                RendererList dl = new RendererList();
                for (ChartElement drawing : drawings) {
                    if (drawing != null) {
                        dl.addRenderer(drawing);
                    }
                }
                result[i].addLayer(dl);
            }
        }

        return result;
    }

    /**
     * Reads the DataEntity elements below the given xml element. An entity whose data cannot be read stays null
     * in the result.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public final synchronized SeriesItem[] readDataEntities(final Element links) throws IllegalAccessException, InstantiationException {
        final List<Element> elements = DomUtil.childElements(links, "DataEntity");
        final SeriesItem[] result = new SeriesItem[elements.size()];
        for (int i = 0; i < result.length; i++) {
            final Element dataLink = elements.get(i);
            // Runs before the type checks, so readDetail sees every element, even one whose type
            // is unregistered.
            final Labeled data = this.readDetail(dataLink);
            final String entityType = dataLink.getAttribute("type").trim().toUpperCase();
            final String rendererType = dataLink.getAttribute("style").trim().toUpperCase();
            // Both lookups come before the null check on data, so an unknown type throws even when
            // the data is missing.
            if (!rendererTypes.containsKey(rendererType)) {
                throw new IllegalArgumentException("Renderer type '" + rendererType + "' is not registered.");
            }
            if (!dataEntityTypes.containsKey(entityType)) {
                throw new IllegalArgumentException("Data entity type '" + entityType + "' is not registered.");
            }
            if (data != null) {
                // A fresh entity and a fresh renderer are made for every DataEntity.
                final SeriesItem entity = dataEntityTypes.get(entityType).newInstance();
                final LineStyle renderer = rendererTypes.get(rendererType).newInstance();
                entity.setRenderer(renderer);
                // A missing stroke attribute reads as "", and parseStroke throws on it. A missing
                // color yields opaque black.
                entity.setStroke(StrokeXmlAdapter.parseStroke(dataLink.getAttribute("stroke")));
                entity.setColor(ColorXmlAdapter.parseColor(dataLink.getAttribute("color")));
                entity.setData(data);
                result[i] = entity;
            }
        }
        return result;
    }

    /**
     * Registers a data renderer in the collection of supported renderer types.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private synchronized void registerRenderer(final Class<?> clazz) throws IllegalAccessException, InstantiationException {
        final LineStyle renderer = (LineStyle) clazz.newInstance();
        final String type = renderer.getTypeName().trim().toUpperCase();
        // Unchecked cast: a non-LineStyle class already fails above with ClassCastException.
        rendererTypes.put(type, (Class<LineStyle>) clazz);
    }

    /**
     * Registers a data entity type.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private synchronized void registerDataEntity(final Class<?> clazz) throws IllegalAccessException, InstantiationException {
        final SeriesItem entity = (SeriesItem) clazz.newInstance();
        final String type = entity.getKind().trim().toUpperCase();
        dataEntityTypes.put(type, (Class<SeriesItem>) clazz);
    }

    /**
     * Writes a data entity as a DataEntity element, with its type, renderer, color, stroke and data.
     *
     * @param dataEntity data element which should be transformed into the corresponding xml form.
     */
    protected final synchronized void writeDataEntity(final Element links, final SeriesItem dataEntity) {
        final Element element = (Element) links.appendChild(links.getOwnerDocument().createElement("DataEntity"));
        element.setAttribute("type", dataEntity.getKind());
        // Needs a non-null renderer. Its type name must be registered for the entity to be read
        // back.
        element.setAttribute("style", dataEntity.getRenderer().getTypeName());
        element.setAttribute("color", ColorXmlAdapter.formatColor(dataEntity.getColor()));
        element.setAttribute("stroke", StrokeXmlAdapter.formatStroke(dataEntity.getStroke()));
        this.writeDetail(element, dataEntity.getData());
    }

    /**
     * Writes the data of an entity into the given xml element.
     *
     * @param links
     * @param data
     */
    protected abstract void writeDetail(final Element links, final Labeled data);

    /**
     * Recovers data from the xml form.
     *
     * @param dataLink xml element containing the data of an entity.
     * @return the data read, or null if there is none
     */
    protected abstract Labeled readDetail(final Element dataLink);

    /**
     * Adds a data series to the chart area, either in a new chart window or in the first one.
     *
     * @param host   chart area the series is added to.
     * @param newWin whether the series goes in a new window.
     * @param data   the data series.
     */
    public static void addEntity(final ChartArea host, final IndexedSeries data, final boolean newWin) {

        SeriesGroup dataRow = null;
        final DataModel model = new DataModel();

        // The checks run in order, and a later match replaces dataRow. Data that is both a
        // ChartStyleType and a RangeSeries ends up as a histogram.
        if (data instanceof ChartStyleType) {
            dataRow = new SeriesGroup();
            final ChartStyleType styleData = (ChartStyleType) data;
            final ChartStyleEntity entity = new ChartStyleEntity(styleData, new CandlestickRenderer(), null);
            dataRow.addItem(entity);
        }

        //Range series are rendered as a histogram
        if (data instanceof RangeSeries) {
            dataRow = new SeriesGroup();
            IntervalSeries ip = new IntervalSeries((RangeSeries) data, new Histogram(), null);
            dataRow.addItem(ip);
        }

        // Any other series falls back to a line renderer.
        if (dataRow == null) {
            dataRow = new SeriesGroup();
            final Series series = new Series(data, new LineRenderer(), null);
            dataRow.addItem(series);
        }

        model.addRow(dataRow);

        if (newWin) {
            final Plot plot = new Plot();
            plot.addModel(model);
            host.addPlot(plot);
        } else {
            // Without newWin the host must already have a plot, otherwise get(0) throws
            // IndexOutOfBoundsException.
            final Plot plot = host.getPlots().get(0);
            plot.addModel(model);
        }
        // Called after every change so the layout reflects the new model.
        host.resetLayout();
    }


    /**
     * Creates a new data model out of a set of data objects and adds it to the chart window at the given index.
     * A new window is created if the index is beyond the last window.
     *
     * @param host        a chart area comprising a collection of plots.
     * @param plotIndex   index of the chart window
     * @param dataObjects data objects added to a single data group of the model.
     * @param axisSet     drawings added to the data group; may be null.
     * @return a data model instance
     */
    public static DataModel addDataModel(final ChartArea host, final int plotIndex, final SeriesItem[] dataObjects, Axis[] axisSet) {
        //Finding the right Plot object
        final List<Plot> plots = host.getPlots();
        Plot plot;
        // Any index past the end appends exactly one plot. Example: with 2 plots, index 5 creates
        // a new plot at index 2. A negative index throws on get.
        if (plotIndex > plots.size() - 1) {
            plot = new Plot();
            host.addPlot(plot);
        } else {
            plot = plots.get(plotIndex);
        }

        DataModel model = new DataModel();

        //Data Items that go in a separate DataGroup
        SeriesGroup dg = new SeriesGroup();

        RendererList dl = new RendererList();

        // The model always gets one group with one layer. The layer stays empty when axisSet is
        // null.
        model.addRow(dg);
        dg.addLayer(dl);
        for (SeriesItem dataItem : dataObjects) {
            dg.addItem(dataItem);
        }
        if (axisSet != null) {
            for (Axis axis : axisSet) {
                dl.addRenderer(axis);
            }
        }
        plot.addModel(model);

        host.resetLayout();

        return model;
    }
}
