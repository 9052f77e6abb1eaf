package drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A chart element defined by a list of points, with properties and optional child elements.
 *
 */
@SuppressWarnings("serial")
public abstract class ChartElement extends Axis implements Serializable, Cloneable {

	protected ChartElement(String type, String name) {

		super();

		// The field initializers below run right after super() and before these assignments, so
		// their null defaults do not overwrite name and type.
		this.name = name;
		this.type = type;
	}

	private ArrayList children = new ArrayList();

	private PropertyMap properties = new PropertyMap();

	private HandleList points = new HandleList();

	private String name = null;
	private String type = null;

	private boolean selected = false;

	/**
	 * Initializes the points of the user element with user input.
	 */
	public abstract void calculatePoints(IndexedSeries data, double x1,
			double y1, double x2, double y2);

	/**
	 * Sets the specified point of the user element to the given coordinate.
	 */
	public void setPointLocation(DragHandle p, IndexedSeries data, double x,
			double y) {
		// The default ignores data and moves the handle directly.
		p.setHandlePosition(x, y);
	}

	/**
	 * Calculates the points of the element.
	 */
	public void prepare(IndexedSeries data) {
	}

	/**
	 * Moves all points of the user element by the given offsets.
	 */
	public void translate(IndexedSeries data, double xd, double yd) {

		// Shifts every point by the offsets; data is not used.
		points.translate(xd, yd);
	}

	/**
	 * Returns a copy of the color with its alpha divided by the given factor.
	 */
	public static Color dimColor(Color color, double d) {

		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		int a = color.getAlpha();

		// Alpha is divided and truncated, so 220 with d 2 gives 110. The result must stay within 0
		// to 255, or the Color constructor throws.
		return new Color(r, g, b, (int) ((double) a / d));
	}

	/**
	 * Paints the points of the element when the element is selected.
	 */
	protected final void drawHighlight(Graphics2D g, CoordinateMapper mapper, Rectangle bounds) {

		// Points are drawn only while the element is selected.
		if(selected){
	       points.draw(g, mapper, bounds, MarkerShape.Arc);
		}
	}

	/**
	 * Returns whether any child element intersects the given shape.
	 */
	public final boolean intersectsShape(CoordinateMapper mapper,Rectangle bounds, Rectangle2D shape) {

		// Only children are tested, never this element's own points.
		for (Iterator i = children.iterator(); i.hasNext();) {

			ChartElement drawable = (ChartElement)i.next();

			if (drawable.hitTest(mapper, bounds, shape))
				return true;
		}

		return false;
	}

	/**
	 * Determine whether all points are finite. (Tests against INFINITY and NaN)
	 */
	public final boolean hasFinitePoints() {

		// Children are checked first; one non-finite child point fails the whole element.
		for (Iterator i = children.iterator(); i.hasNext();) {
			ChartElement drawable = (ChartElement)i.next();

			if (!drawable.hasFinitePoints())
				return false;
		}

		// Iterate points and check for finite coordinates
		for (int i = 0; i < points.size(); ++i) {

			DragHandle pt = points.getHandle(i);

			// Check for Double.POSITIVE_INFINITY and Double.NEGATIVE_INFINITY
			if (Double.isInfinite(pt.getX()) || Double.isNaN(pt.getX()))
				return false;

			if (Double.isInfinite(pt.getY()) || Double.isNaN(pt.getY()))
				return false;
		}

		return true;
	}

	/**
	 * Adds a child element.
	 */
	public final void addChild(ChartElement container) {
		this.children.add(container);
	}

	/**
	 * Removes all child elements.
	 */
	public final void clearChildren() {
		this.children.clear();
	}

	/**
	 * Returns the properties of the element.
	 */
	public final PropertyMap getProperties() {
		return this.properties;
	}

	public final Object getPropertyOrDefault(String property, Object defaultVal) {

		// The default goes to PropertyMap.get, which decides when it applies.
		return properties.get(property, defaultVal);
	}

	public final Parameter getProperty(String property) {

		return properties.get(property);
	}

	public final void setProperty(String property, Parameter val) {

		this.properties.put(property, val);
	}

	/**
	 * Sets the properties of the element.
	 */
	public final void setProperties(PropertyMap properties) {
		// Replaces the map with the given instance.
		this.properties = properties;
	}

	private DataKey hitTarget = null;

	/**
	 * Returns the hit target of the element.
	 */
	public final DataKey getHitTarget() {
		return this.hitTarget;
	}
	/**
	 * Sets the hit target of the element.
	 */
	public final void setHitTarget(DataKey hit) {
		this.hitTarget = hit;
	}

	/**
	 * Sets the points of the element.
	 */
	public final void setPoints(HandleList pt) {
		// Replaces the handle list with the given instance.
		this.points = pt;
	}

	/**
	 * Set the element selected.
	 */
	public final void select() {
		selected = true;
	}

	/**
	 * Set the element deselected.
	 */
	public final void deselect() {
		selected = false;
	}

	/**
	 * Returns the type of the element.
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Returns the name of the element.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the specified point of the element.
	 */
	public final DragHandle getPoint(int pt) {
		return this.points.getHandle(pt);
	}

	/**
	 * Returns the points of the element.
	 */
	public final HandleList getPoints() {
		return this.points;
	}

	/**
	 * Returns whether the element is selected or not
	 */
	public final boolean isSelected() {
		return this.selected;
	}

	/**
	 * Returns the child at the given position.
	 */
	public final ChartElement getChild(int pos) {
		return (ChartElement) this.children.get(pos);
	}

	/**
	 * Returns the number of children.
	 */
	public final int getChildCount() {
		return this.children.size();
	}

	/**
	 * Override the method clone in the super class, so a copy of the element can be created.
	 */
	@Override
	public Object clone() {

		return copyElement();
	}

	/**
	 * Performs the process to clone an object.
	 */
	private ChartElement copyElement() {

		ChartElement clone = null;

		try {

			clone = (ChartElement) super.clone();

			// The copy gets its own children, properties and points.
			clone.children = new ArrayList();
			for (Iterator i = children.iterator(); i.hasNext();)
				clone.children.add(((ChartElement) i.next()).clone());
			clone.properties = new PropertyMap();
			for (java.util.Map.Entry<String, Parameter> e : properties.entrySet())
				clone.properties.put(e.getKey(), new Parameter(e.getValue().getType(), e.getValue().getLabel(), e.getValue().getValue()));
			clone.points = new HandleList();
			for (int i = 0; i < points.size(); ++i)
				clone.points.addHandle(points.getHandle(i).getX(), points.getHandle(i).getY());
		} catch (CloneNotSupportedException e) {

			// When cloning fails, the trace is printed and null is returned.
			e.printStackTrace();
		}

		return clone;
	}
}
