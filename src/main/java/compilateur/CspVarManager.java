/*
 * Manages CSP-side variables: it builds CspVar instances and lets a redeclared name replace the
 * earlier entry in this scope.
 */
package compilateur;

import compilateur.cspLangage.Type;

import util.VarAlreadyExistsException;
import util.VarManager;

public class CspVarManager extends VarManager<CspVar,JavaVar> {

	
	
	@Override
	protected CspVar provideVar(String name, Type type,
			VarManager<CspVar, JavaVar> parent) {
		return new CspVar(name, type, parent);
	}

	@Override
	public CspVar addVariable(String name, Type type) throws VarAlreadyExistsException {
		
		// A name already held here is removed first, so redeclaring it replaces the old entry and
		// its type instead of failing.
		CspVar var=searchVarInThis(name);
		if (var!=null)
			getVarList().remove(var);
		var=provideVar(name, type, this);
		getVarList().add(var);
		return var;
		
	}
	
	
}
