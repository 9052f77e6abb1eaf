package drarivan;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public final class DomUtil {

	/**
	 * Returns the direct child elements of parent with the given tag name, in document order.
	 */
	public static List<Element> childElements(Element parent, String tagName) {
		List<Element> result = new ArrayList<>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			org.w3c.dom.Node n = nodes.item(i);
			if (n instanceof Element && n.getNodeName().equals(tagName)) result.add((Element) n);
		}
		return result;
	}
}
