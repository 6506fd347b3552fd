/*
 * Variable on the CSP source side, created by its manager and linked to a Java variable.
 */
package compilateur;

import compilateur.cspLangage.Type;

import util.Var;
import util.VarManager;

public class CspVar extends Var {

	public CspVar(String name, Type type, VarManager parent) {
		super(name, type, parent);
	}
	
}
