/*
 * Represents a named constant: declaring, defaulting, assigning or printing it as CSP each raise a
 * CompilationException naming the constant, and reading it yields its value text.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

/**
 * <b>Structure : </b>
 * cste  valeur
 **/

public class TypeDefine extends Type{
	String varName;
	String valeur;
	
	public TypeDefine(String varName, String valeur){
		this.varName = varName;
		this.valeur = valeur;
	}
	
	public String compileDeclaration(String var) throws CompilationException {
		throw new CompilationException(varName+" est une constante!");
	}
	public String compileDefaultValueConstructeur() throws CompilationException{
		throw new CompilationException(varName+" est une constante!");
	}
	
	@Override
	public String compileAffect(String var, String contentSource) throws CompilationException {
		throw new CompilationException(varName+" est une constante!");
	}

	public String buildCsp() throws CompilationException{
		throw new CompilationException(varName+" est une constante!");
	}

	/**
	 * Ignores var and inlines the stored value wherever the constant is read.
	 */
	@Override
	public String compileGet(String var) throws CompilationException {
		return valeur;
	}


	/**
	 * Returns false for every argument, even another TypeDefine, so a constant matches no type.
	 */
	@Override
	public boolean equals(Type t) {
		return false;
	}
	
}
