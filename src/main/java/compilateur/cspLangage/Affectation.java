/*
 * Assignment command a:=b. It compiles to a Java comment holding the rebuilt CSP text, followed by
 * the target's Java code applied to the source expression.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class Affectation extends Commande {

	//a:=b
	public Expression source; //b
	public VariableCible cible; //a
	
	public Affectation(ListeCommande parent){
		this.parent=parent;
	}
	
	@Override
	public String compile() throws CompilationException {
		String content="";
		
		content+="/* "+buildCsp()+" */\n";
		
		// The target chooses the Java form, e.g. set on an array cell or copyFrom on a structure.
		content+=cible.compile(source)+";";
		return content;
	}

	
	public String buildCsp() throws CompilationException{
		
		return cible.buildCsp()+" := "+source.buildCsp();
		
	}
	
	@Override
	public void changeVariable(String oldVar, String newVar) {
		// Renaming reaches both sides, so a variable read in b and written in a stay consistent.
		source.changeVariable(oldVar, newVar);
		cible.changeVariable(oldVar, newVar);
	}
	
}
