/*
 * Collects key/value pairs in memory and writes them to a stream as one indented XML document,
 * with one element per pair in insertion order. A String becomes a "string" element holding the
 * text. A SavableColor becomes a "color" element whose "rgb" attribute holds the ARGB integer.
 * Every element carries its key in a "key" attribute, which is the layout InputSaveObject reads.
 */
package util.saveObject;

import java.io.OutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Enregistre dans un fichier XML une suite de valeurs (String ou SavableColor), chacune sous sa
 * clé, dans l'ordre où elles ont été ajoutées.
 */
public class OutputSaveObject {
	/**
	 * Parallel vectors: add appends to both, so index i of cles is the key of index i of valeurs.
	 */
	private Vector<String> cles = new Vector<String>();
	private Vector<Object> valeurs = new Vector<Object>();

	public void add(String key, Object value) {
		cles.add(key);
		valeurs.add(value);
	}

	public void saveInto(OutputStream out) throws SaveObjectException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element racine = doc.createElement("saveObject");
			doc.appendChild(racine);
			for (int i = 0; i < cles.size(); i++) {
				Object valeur = valeurs.get(i);
				Element entree;
				// Any value that is neither a SavableColor nor a String, null included, throws
				// inside the loop. Nothing reaches out in that case, because the document is
				// serialized only after the loop ends.
				if (valeur instanceof SavableColor) {
					entree = doc.createElement("color");
					entree.setAttribute("rgb", String.valueOf(((SavableColor) valeur).getColor().getRGB()));
				} else if (valeur instanceof String) {
					entree = doc.createElement("string");
					entree.setTextContent((String) valeur);
				} else
					throw new SaveObjectException("Valeur non enregistrable : " + cles.get(i));
				entree.setAttribute("key", cles.get(i));
				racine.appendChild(entree);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indenting only adds whitespace between elements, and the reader selects elements by
			// tag, so the reader is unaffected.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		} catch (ParserConfigurationException e) {
			throw new SaveObjectException(e.toString());
		} catch (TransformerException e) {
			throw new SaveObjectException(e.toString());
		}
	}
}
