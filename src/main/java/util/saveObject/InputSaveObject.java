/*
 * Reads back, in order, the key/value entries that OutputSaveObject writes under one XML root. The
 * constructor parses the whole stream once and keeps every element below the root. Each getNext
 * call then takes exactly one entry, checks its key, and returns either its text or a SavableColor
 * rebuilt from the stored ARGB integer.
 */
package util.saveObject;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Relit les valeurs écrites par OutputSaveObject, dans le même ordre.
 */
public class InputSaveObject {
	/**
	 * "*" matches every element under the root in document order, so the cursor follows the order
	 * of the writer's add calls.
	 */
	private NodeList entrees;
	private int suivante = 0;

	public InputSaveObject(InputStream in) throws IOException, SaveObjectException {
		try {
			entrees = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getElementsByTagName("*");
		} catch (ParserConfigurationException e) {
			throw new SaveObjectException(e.toString());
		} catch (SAXException e) {
			throw new SaveObjectException(e.toString());
		}
	}

	/**
	 * Renvoie la valeur suivante, qui doit avoir été enregistrée sous la clé key
	 */
	public Object getNext(String key) throws SaveObjectException {
		if (suivante >= entrees.getLength())
			throw new SaveObjectException("Aucune valeur pour " + key);
		// The cursor moves on before the key check, so a mismatched key still uses up its entry.
		Element entree = (Element) entrees.item(suivante++);
		if (!entree.getAttribute("key").equals(key))
			throw new SaveObjectException("Clé " + entree.getAttribute("key") + " au lieu de " + key);
		if (!entree.getTagName().equals("color"))
			return entree.getTextContent();
		try {
			// The second argument true keeps the alpha byte that getRGB wrote; for example, opaque
			// blue is stored as -16776961 and comes back as the same Color.
			return new SavableColor(new Color(Integer.parseInt(entree.getAttribute("rgb")), true));
		} catch (NumberFormatException e) {
			throw new SaveObjectException(e.toString());
		}
	}
}
