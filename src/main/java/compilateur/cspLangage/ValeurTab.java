package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;

import java.util.Vector;

public class ValeurTab extends ExpressionSimple{
	
	public Variable variable;
	public Vector<ExpressionSimple> indices = new Vector<ExpressionSimple>();
	
	public ValeurTab(Commande parent){
		super(parent);
	}
	
	/**
	 * Emits linkedName.getData(i1, i2).get(), with indices compiled in order and comma-separated.
	 */
	public String compile() throws CompilationException{
		String content = "";
		
		//ajoute l'incide
		
		CspVar v = parent.parent.getVar(variable.toString());
		
		
		// An undeclared array stops compilation with the variable's token for position reporting.
		if (v == null)
			throw new CompilationException(variable.getToken(), "La variable n'a pas été déclarée");
		content += v.getLinkedVar().getName() + ".getData(";
		
		for(int i = 0; i < indices.size(); i++){
			content += indices.get(i).compile();
			if(i!=indices.size()-1)
				content += ", ";
		}
		
		content += ")" + ".get()";
		
		return content;
	}
	
	public String buildCsp(){
		return "";
	}

	@Override
	public void changeVariable(String oldVar, String newVar) {
		// Renaming reaches the array variable and the index expressions.
		variable.changeVariable(oldVar, newVar);
		for(ExpressionSimple expr : indices){
			expr.changeVariable(oldVar, newVar);
		}
	}

}
