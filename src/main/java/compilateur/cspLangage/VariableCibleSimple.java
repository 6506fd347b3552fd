/*
 * Assignment target naming one variable: it resolves the name in the command's scope, rejects
 * undeclared names, and hands the compiled source to the variable's type to build the assignment
 * text.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;

import util.Var;

public class VariableCibleSimple extends VariableCible{
	
	public Variable variable;
	
	public VariableCibleSimple(Commande p){
		super(p);
	}
	
	public String compile(Expression source) throws CompilationException{
		String content = "";
		
		CspVar v = parent.parent.getVar(variable.toString());
		
		if(v == null){
			throw new CompilationException(variable.getToken(), "La variable n'a pas été déclarée");
		}
		
		Type type = v.getType();
		
		// The source is compiled before the type is asked, so an error in the source expression
		// surfaces first.
		String contentSource = source.compile();
		
		// Delegates to the type: a structured type gives copyFrom, a constant or process throws
		// (a constant has no linked variable).
		content = type.compileAffect((v.getLinkedVar() != null ? v.getLinkedVar() : v).getName(), contentSource);
		
		return content;
	}

	public String compileSimple() throws CompilationException{
		Var v = parent.parent.getVar(variable.toString());
		
		if(v == null){
			throw new CompilationException(variable.getToken(), "La variable n'a pas été déclarée");
		}
		// Uses the linked variable's name directly, with no fallback to v itself as compile has.
		return v.getLinkedVar().getName() ;
	}
	
	
	public String buildCsp(){
		return variable.toString();
	}

	@Override
	public void changeVariable(String oldVar, String newVar) {
		variable.changeVariable(oldVar, newVar);
	}


	
}
