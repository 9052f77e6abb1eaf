/*
 * Writes chart drawings as nested Drawing elements and reads them back, recursing through each
 * drawing's Components element for its children. A Drawing element carries the type, font, color
 * and stroke as attributes, an optional series key, a Path of Point coordinates, and properties
 * written by a PathXmlCodec. Reading instantiates drawings by type from a registry that starts
 * empty and is filled only through registerDrawingType. Types must therefore be registered before
 * readDrawings is called; otherwise every drawing is reported and comes back null.
 */
package drarivan;

import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Processes the objects of class <code>ChartElement</code> into a convenient XML form and vice versa.
 */
public final class DrawingXmlCodec {
    /**
     * Keyed by the trimmed, upper-cased drawing type.
     */
    private Hashtable<String, Class<ChartElement>> drawingTypes = new Hashtable<String, Class<ChartElement>>();
    private PathXmlCodec pathCodec = new PathXmlCodec();

    /**
     * Appends the xml form of the given drawings, including their child drawings, to an xml element.
     *
     * @param links    the xml element the drawings are appended to
     * @param drawings the drawings to write.
     */
    public final void writeDrawings(final Element links, final ChartElement... drawings) {
        for (ChartElement drawing : drawings) {
            //Series the drawing is attached to, if any
            DataKey key = drawing.getHitTarget();

            final Element element = (Element) links.appendChild(links.getOwnerDocument().createElement("Drawing"));
            element.setAttribute("id", drawing.getType());
            element.setAttribute("font", FontXmlAdapter.formatFont(drawing.getFont()));
            element.setAttribute("color", ColorXmlAdapter.formatColor(drawing.getColor()));
            element.setAttribute("stroke", StrokeXmlAdapter.formatStroke(drawing.getStroke()));

            // seriesID and seriesGroup are written together, and only when a key exists;
            // readDrawings reads seriesGroup only when seriesID is present.
            if (key != null) {
                element.setAttribute("seriesID", key.getId());
            }

            if (key != null) {
                element.setAttribute("seriesGroup", key.getGroup());
            }

            //Points of the drawing's path
            final Element pathElement = (Element) element.appendChild(links.getOwnerDocument().createElement("Path"));
            // Coordinates are written with Double.toString, which Double.parseDouble reads back to
            // the same value.
            for (int i = 0; i < drawing.getPoints().size(); i++) {
                final Element pointElement = (Element) pathElement.appendChild(links.getOwnerDocument().createElement("Point"));
                pointElement.setAttribute("x", Double.toString(drawing.getPoints().getHandle(i).getX()));
                pointElement.setAttribute("y", Double.toString(drawing.getPoints().getHandle(i).getY()));
            }

            //Drawing properties
            pathCodec.write(element, drawing.getProperties());

            //Child drawings
            final Element componentsElement = (Element) element.appendChild(links.getOwnerDocument().createElement("Components"));
            // Each child is written by a recursive call into the Components element, so the xml
            // nesting follows the drawing tree.
            for (int i = 0; i < drawing.getChildCount(); i++) {
                this.writeDrawings(componentsElement, drawing.getChild(i));
            }
        }
    }

    /**
     * Recovers a set of chart elements from their xml representation. A drawing of an unregistered type, or one
     * whose child drawings cannot be read, is reported and left null in the result.
     *
     * @param links
     * @return
     */
    public final ChartElement[] readDrawings(final Element links) {
        final List<Element> entities = DomUtil.childElements(links, "Drawing");
        ChartElement[] result = new ChartElement[entities.size()];
        for (int i = 0; i < result.length; i++) {
            final Element dl = entities.get(i);
            final String font = dl.getAttribute("font");
            final String color = dl.getAttribute("color");
            final String stroke = dl.getAttribute("stroke");

            // The id attribute holds the drawing type; it is upper-cased here to match the
            // registry key.
            final String type = dl.getAttribute("id").trim().toUpperCase();
            if (!drawingTypes.containsKey(type)) {
                // An unregistered type is only printed: its slot stays null and reading continues
                // with the next drawing.
                new Throwable("Drawing type '" + type + "' is not registered.").printStackTrace();
            } else {
                try {
                    final ChartElement drawing = drawingTypes.get(type).newInstance();
                    // A seriesID without a seriesGroup gives an empty group string, because DOM
                    // getAttribute returns "" for a missing attribute.
                    if (dl.hasAttribute("seriesID") == true) {
                        final String id = dl.getAttribute("seriesID");
                        final String group = dl.getAttribute("seriesGroup");
                        drawing.setHitTarget(new DataKey(id, group));
                    }
                    //Reading point collection
                    final List<Element> elements = DomUtil.childElements(DomUtil.childElements(dl, "Path").get(0), "Point");

                    final HandleList vertices = new HandleList();
                    for (Element pathMap : elements) {
                        vertices.addHandle(Double.parseDouble(pathMap.getAttribute("x")),
                                Double.parseDouble(pathMap.getAttribute("y"))
                        );
                    }
                    // Takes the first property map that pathCodec reads from this Drawing element.
                    final PropertyMap pathProps = pathCodec.read(dl)[0];

                    drawing.setPoints(vertices);
                    drawing.setProperties(pathProps);
                    drawing.setColor(ColorXmlAdapter.parseColor(color));
                    drawing.setStroke(StrokeXmlAdapter.parseStroke(stroke));
                    drawing.setFont(FontXmlAdapter.parseFont(font));
                    // Only failures while reading children are caught here; the drawing is then
                    // discarded and its slot set to null.
                    try {
                        final List<Element> componentList = DomUtil.childElements(dl, "Components");
                        final ChartElement[] components = this.readDrawings(componentList.get(0));
                        // Children are cleared first, so only those read from the xml remain.
                        drawing.clearChildren();
                        for (ChartElement drawingComponent : components) {
                            if (drawingComponent == null) {
                                // A null child, from an unregistered or failed nested drawing,
                                // fails its parent too, so one bad descendant nulls the whole
                                // top-level drawing above it.
                                throw new Exception("Null drawing-component argument.");
                            }
                            drawing.addChild(drawingComponent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result[i] = null;
                        continue;
                    }
                    result[i] = drawing;
                } catch (InstantiationException e) {
                    //passed on to the caller without being declared
                    throw rethrowUnchecked(e);
                } catch (IllegalAccessException e) {
                    throw rethrowUnchecked(e);
                }
            }
        }
        return result;
    }

    /**
     * Instantiates the class once to read its type; the trimmed, upper-cased type becomes the key
     * and replaces any earlier class registered under the same type.
     */
    public final void registerDrawingType(final Class<?> clazz) throws IllegalAccessException, InstantiationException {
        //Member creation
        final ChartElement drawing = (ChartElement) clazz.newInstance();

        //Member registration
        final String type = drawing.getType().trim().toUpperCase();
        drawingTypes.put(type, (Class<ChartElement>) clazz);
    }

    /**
     * The cast to T is unchecked and erased, so the original exception is thrown as is while
     * callers infer T as a runtime exception; the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
