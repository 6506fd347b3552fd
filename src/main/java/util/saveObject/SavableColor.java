/*
 * Wraps an AWT Color so that OutputSaveObject writes it as a "color" entry.
 */
package util.saveObject;

import java.awt.Color;

/**
 * Couleur enregistrable par OutputSaveObject
 */
public class SavableColor {
	private Color color;

	public SavableColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
