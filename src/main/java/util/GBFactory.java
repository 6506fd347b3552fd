/*
 * Fills in GridBagConstraints for a grid cell, its span, weights, insets, anchor and fill.
 */
package util;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Usine à créer des GridBagConstraints
 */
public class GBFactory {

	/**
	 * One shared instance is changed and returned by every call, so each result must be used
	 * before the next call.
	 */
	private static GridBagConstraints cst = new GridBagConstraints();

	public static GridBagConstraints getCst(int gx, int gy, int gw, int gh, int wx, int wy, int fill) {
		// Defaults to zero insets and a centred anchor.
		return getCst(gx,gy,gw,gh,wx,wy,new Insets(0,0,0,0),GridBagConstraints.CENTER,fill);
	}

	public static GridBagConstraints getCst(int gx, int gy, int gw, int gh, int wx, int wy, Insets insets, int anchor, int fill) {
		cst.gridx = gx;
		cst.gridy = gy;
		cst.gridheight = gh;
		cst.gridwidth = gw;
		cst.weightx = wx;
		cst.weighty = wy;
		cst.insets = insets;
		cst.anchor = anchor;
		cst.fill = fill;
		return cst;
	}

}
