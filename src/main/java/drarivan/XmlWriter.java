package drarivan;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes DOM documents to streams.
 */
public final class XmlWriter {

	/**
	 * Writes the document, through the stylesheet when one is given, indented and in the given
	 * encoding, then closes the stream.
	 */
	public static void write(Document doc, OutputStream out, String encoding, Source stylesheet)
	throws TransformerException, IOException {
		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer t = stylesheet == null ? factory.newTransformer() : factory.newTransformer(stylesheet);
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
	}
}
