/*
 * Variable on the generated Java side, the counterpart that a CSP variable links to.
 */
package compilateur;

import compilateur.cspLangage.Type;

import util.Var;
import util.VarManager;

public class JavaVar extends Var {

	public JavaVar(String name, Type type, VarManager parent) {
		super(name, type, parent);
	}

}
