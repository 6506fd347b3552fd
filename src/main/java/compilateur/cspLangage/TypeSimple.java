/*
 * Type mapped directly onto a target type name: declarations are "name var", the default is the
 * stored literal, and a read is the variable name itself.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class TypeSimple extends Type{
	String name; //le type cible
	String defValue; //la valeur par defaut
	
	public TypeSimple(String name, String defValue){
		this.name = name;
		this.defValue = defValue;
	}
	public String compileDeclaration(String var) {
		return name + " " + var;
	}

	@Override
	public String compileDefaultValueConstructeur() throws CompilationException {
		return defValue;
	}

	/**
	 * Returns null: this type builds no assignment text of its own.
	 */
	@Override
	public String compileAffect(String var, String contentSource) {
		return null;
	}

	public String buildCsp() throws CompilationException{
		//vide
		return null;
	}

	@Override
	public String compileGet(String var) {
		return var;
	}


	/**
	 * Equal to another simple type with the same target name.
	 */
	@Override
	public boolean equals(Type t) {
		if(t instanceof TypeSimple && ((TypeSimple)t).name.equals(name)){
			return true;
		}
		return false;
	}

	
}
