/*
 * Abstract assignment target tied to its command: compile turns a source expression into
 * assignment code, compileSimple gives only the target name.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public abstract class VariableCible extends LangageToken{
	public Commande parent;
	public VariableCible(Commande p){
		this.parent = p;
	}
	
	public abstract String compile(Expression source) throws CompilationException;
	
	public abstract String compileSimple() throws CompilationException;
	
	public abstract String buildCsp() throws CompilationException;

	public abstract void changeVariable(String oldVar, String newVar);
}
