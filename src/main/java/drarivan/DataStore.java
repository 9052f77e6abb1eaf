package drarivan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The stored datasets, read from and written to one XML file. All methods are synchronized, since
 * the downloader's worker thread uses the store too.
 */
public final class DataStore {

	private final File file;
	private final List<Dataset> datasets = new ArrayList<>();

	/** Creates the store and reads the file if it exists; a file that fails to read leaves it empty. */
	public DataStore(File file) {
		this.file = file;
		if (!file.exists()) {
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			/* no doctypes, so no external entities */
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
			for (Element d : DomUtil.childElements(root, "Dataset")) {
				List<Element> fe = DomUtil.childElements(d, "Field");
				DataField[] fields = new DataField[fe.size()];
				for (int i = 0; i < fields.length; i++) {
					fields[i] = new DataField(fe.get(i).getAttribute("name"), DataFormat.valueOf(fe.get(i).getAttribute("format")));
				}
				Dataset ds = new Dataset(new DataSelection(d.getAttribute("id"), d.getAttribute("group"), d.getAttribute("description")), fields);
				ds.setLabel(d.getAttribute("label"));
				for (Element r : DomUtil.childElements(d, "Row")) {
					List<Element> ve = DomUtil.childElements(r, "Value");
					Map<DataField, String> values = new HashMap<>();
					for (int i = 1; i < fields.length && i < ve.size(); i++) {
						values.put(fields[i], ve.get(i).getTextContent());
					}
					ds.addRow(ve.get(0).getTextContent(), values);
				}
				datasets.add(ds);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ErrorReporter.report(ex.getMessage());
			datasets.clear();
		}
	}

	/** Stores the dataset, replacing another with the same id and group; a stored instance is left as it is. */
	public synchronized void add(DataTable table) {
		Dataset ds = (Dataset) table;
		for (Dataset d : datasets) {
			if (d == ds) {
				return;
			}
		}
		datasets.removeIf(d -> sameId(d, ds.getInfo().getId(), ds.getInfo().getGroup()));
		datasets.add(ds);
	}

	/** Writes the whole store to its file. */
	public synchronized void save() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElement("Datasets"));
		for (Dataset ds : datasets) {
			Element d = (Element) root.appendChild(doc.createElement("Dataset"));
			DataSelection info = ds.getInfo();
			d.setAttribute("id", info.getId());
			d.setAttribute("group", info.getGroup());
			d.setAttribute("description", info.getDescription() == null ? "" : info.getDescription());
			d.setAttribute("label", ds.getName());
			DataField[] fields = ds.getColumns();
			for (DataField f : fields) {
				Element fe = (Element) d.appendChild(doc.createElement("Field"));
				fe.setAttribute("name", f.getName());
				fe.setAttribute("format", f.getFormat().name());
			}
			for (int n = 0; n < ds.getRowCount(); n++) {
				DataRow row = ds.getRow(n);
				Element r = (Element) d.appendChild(doc.createElement("Row"));
				r.appendChild(doc.createElement("Value")).setTextContent(row.getKey());
				for (int i = 1; i < fields.length; i++) {
					String v = row.getValue(fields[i]);
					r.appendChild(doc.createElement("Value")).setTextContent(v == null ? "" : v);
				}
			}
		}
		XmlWriter.write(doc, new FileOutputStream(file), "UTF-8", null);
	}

	/** Returns the stored dataset with this id and group, or null. */
	public synchronized Dataset load(String id, String group) {
		for (Dataset d : datasets) {
			if (sameId(d, id, group)) {
				return d;
			}
		}
		return null;
	}

	/** Returns the groups of all stored datasets, sorted. */
	public synchronized Set<String> getNames() {
		Set<String> names = new TreeSet<>();
		for (Dataset d : datasets) {
			names.add(d.getInfo().getGroup());
		}
		return names;
	}

	/** Returns all datasets, in store order. */
	public synchronized Dataset[] getDatasets() {
		return datasets.toArray(new Dataset[0]);
	}

	private static boolean sameId(Dataset d, String id, String group) {
		return Objects.equals(d.getInfo().getId(), id) && Objects.equals(d.getInfo().getGroup(), group);
	}
}
