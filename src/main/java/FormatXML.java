import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lays out XML text with one element a line, indented two spaces a level. Text that is not XML is
 * returned as it is.
 */
public class FormatXML {

	public static String FormatXML(String xml) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Throwing from the handler keeps the parser from printing its own error messages.
			db.setErrorHandler(new DefaultHandler() {
				@Override
				public void fatalError(SAXParseException e) throws SAXParseException {
					throw e;
				}
			});
			Document doc = db.parse(new InputSource(new StringReader(xml)));
			// Old line breaks and indents between elements would be kept beside the new ones.
			RemoveBlanks(doc);

			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(doc), new StreamResult(w));

			// The transformer writes the root on the declaration's line, so the input's own
			// declaration is put back on a line of its own.
			String decl = "";
			String in = xml.trim();
			if (in.startsWith("<?xml") && in.indexOf("?>") > 0)
				decl = in.substring(0, in.indexOf("?>") + 2) + "\n";
			return decl + w.toString().trim();
		} catch (Exception e) {
			return xml;
		}
	}

	private static void RemoveBlanks(Node n) {
		Node c = n.getFirstChild();
		while (c != null) {
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().trim().isEmpty())
				n.removeChild(c);
			else
				RemoveBlanks(c);
			c = next;
		}
	}
}
