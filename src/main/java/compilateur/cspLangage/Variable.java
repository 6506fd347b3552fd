/*
 * Expression reading a named variable: compiling looks the name up in the enclosing scope, fails
 * with the identifier's token when undeclared, and lets the variable's type format the read from
 * the linked variable's name, or its own when none is linked.
 */
package compilateur.cspLangage;

import antlr.Token;

import compilateur.CompilationException;

import util.Var;

public class Variable extends ExpressionSimple{
	
	public Identifier id;
	
	public Variable(Commande parent){
		super(parent);
	}
	public String toString(){
		return id == null ? "null" : id.toString();
	}
	
	public String compile() throws CompilationException{
		String content = "";
		Var v = parent.parent.getVar(id.toString());
		if(v == null){
			throw new CompilationException(id.token, "La variable n'a pas été déclarée");
		}
		
		Var linkedVar = v.getLinkedVar();			
		linkedVar = (linkedVar!=null) ? linkedVar : v;
		content += v.getType().compileGet(linkedVar.getName());
		
		return content;
	}
	
	
	public String buildCsp() throws CompilationException{
		return id.toString();
	}

	@Override
	public void changeVariable(String oldVar, String newVar) {
		id.changeVariable(oldVar, newVar);
	}
	public Token getToken() {
		return id.token;
	}
	
}
