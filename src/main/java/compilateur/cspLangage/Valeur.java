/*
 * Expression whose CSP form is its compiled form, and which renaming leaves unchanged.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class Valeur extends ExpressionSimple{
	
	public Valeur(Commande parent){
		super(parent);
	}
	
	public String buildCsp() throws CompilationException{
		return compile();
	}

	@Override
	public void changeVariable(String oldVar, String newVar) {
	}

}
