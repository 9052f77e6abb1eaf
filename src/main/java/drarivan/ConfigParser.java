package drarivan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Reads and writes configurations as Configuration elements holding Setting elements.
 */
public final class ConfigParser {

	/**
	 * Creates a parser.
	 */
	public ConfigParser() {
	}

	/**
	 * Returns one configuration per Configuration child of root, or one empty configuration
	 * when there is none.
	 */
	public Configuration[] parse(Element root) {
		List<Configuration> result = new ArrayList<>();
		for (Element ce : DomUtil.childElements(root, "Configuration")) {
			Configuration c = new Configuration();
			for (Element se : DomUtil.childElements(ce, "Setting")) {
				c.setValue(se.getAttribute("name"), se.getTextContent());
			}
			result.add(c);
		}
		if (result.isEmpty()) result.add(new Configuration());
		return result.toArray(new Configuration[0]);
	}

	/**
	 * Appends the configuration to root as a Configuration element.
	 */
	public void write(Element root, Configuration c) {
		Element ce = (Element) root.appendChild(root.getOwnerDocument().createElement("Configuration"));
		for (Map.Entry<String, String> e : c.getValues().entrySet()) {
			Element se = (Element) ce.appendChild(root.getOwnerDocument().createElement("Setting"));
			se.setAttribute("name", e.getKey());
			se.setTextContent(e.getValue());
		}
	}
}
