/*
 * Type made of a constructor identifier and field types; its values are Expression objects built
 * from the constructor name and each field's default, assigned by copying into a final variable,
 * printed in CSP as constructor(fields).
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

public class TypeStructuree extends Type{
	
	public Identifier constructeur = new Identifier("none");
	public Vector<Type> types = new Vector< Type>();
	
	public TypeStructuree(){}
	
	/**
	 * Recurses into each field type: constructor pair with field defaults 0 and false gives new
	 * Expression("pair", 0, false).
	 */
	public String compileDefaultValueConstructeur() throws CompilationException{
		String content = "";
		content += "new Expression(\"" + constructeur + "\"";
		for(Type t : types){
			content += ", " + t.compileDefaultValueConstructeur();
		}
		content += ")";
		return content;
	}
	
	public String compileDeclaration(String var) {
		String content = "";
		
		content += "final Expression " + var;
		
		return content;
	}
	
	
	@Override
	public String compileAffect(String var, String contentSource) {
		return var + ".copyFrom(" + contentSource + ")";
	}

	public String buildCsp() throws CompilationException{
		String content = "";
		content += constructeur.toString() + "(";
		// The separator follows every field but the last; no fields give pair().
		for(int i = 0; i < types.size(); i++){
			content += types.get(i).buildCsp();
			if(i != types.size() - 1)
				content += ", ";
		}
		content += ")";
		
		return content;
	}

	@Override
	public String compileGet(String var) {
		return var;
	}


	/**
	 * Any structured type equals any other, whatever its constructor or fields.
	 */
	@Override
	public boolean equals(Type t) {
		if(t instanceof TypeStructuree){
			return true;
		}
		return false;
	}

	
}
