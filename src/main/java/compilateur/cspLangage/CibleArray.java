/*
 * Assignment target for one array cell, such as x[1,2,3]. It checks the name in the enclosing
 * command list's scope and emits the linked Java variable's getData call with the compiled
 * indices. compile then appends a set of the source value to that call.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

import util.Var;

public class CibleArray extends VariableCible {

	public CibleArray(Commande parent) {
		super(parent);
	}

	/* Un tableau : exemple x[1,2,3]
	 * = variable + liste d'indice
	 */
	
	public Variable variable;
	public Vector<ExpressionSimple> indices=new Vector<ExpressionSimple>();
	
	@Override
	public String compile(Expression source) throws CompilationException {
		String content="";
		// Result shape: javaName.getData(i, j).set(sourceCode).
		content+=compileSimple()+".set("+source.compile()+")";
		return content;
	}

	
	
	/* 
	 * Pour un tableau, cela donne var.getData(i,j,k) dans le cas d'un tableau à 3 dimensions
	 */
	@Override
	public String compileSimple() throws CompilationException {
		String content="";
		
		//on verifie que la variable existe et est un tableau
		Var item=parent.parent.getVar(variable.toString());
		// The lookup uses the CSP name through the command's ListeCommande; an undeclared name or
		// a non-array raises an error at the variable's token.
		if (item==null)
			throw new CompilationException(variable.getToken(), "La variable n'a pas été déclarée");
		
		if (!(item.getType() instanceof ArrayType))
			throw new CompilationException(variable.getToken(), "La variable n'est pas un tableau");
		
		// The emitted code uses the linked Java variable's name, which can differ from the CSP
		// name.
		content+=item.getLinkedVar().getName()+".getData(";
		// Example: indices 1 and 2 on a variable linked to x give x.getData(1, 2); commas go
		// between indices only, never after the last.
		for (int i=0; i<indices.size(); i++){
			content+=indices.get(i).compile();
			if (i!=(indices.size()-1))
				content+=", ";
		}
			
		content+=")";
		
		
		return content;
	}
	
	
	
	@Override
	public String buildCsp() throws CompilationException {
		String content="";
		
		content+=variable.toString()+"[";
		for (int i=0; i<indices.size(); i++){
			content+=indices.get(i).buildCsp();
			if (i!=(indices.size()-1))
				content+=", ";
		}
			
		content+="]";
		
		
		return content;
	}
	
	@Override
	public void changeVariable(String oldVar, String newVar) {
		// Both the array name and every index expression are renamed.
		variable.changeVariable(oldVar, newVar);
		for (ExpressionSimple index : indices)
			index.changeVariable(oldVar, newVar);
	}
	
}
