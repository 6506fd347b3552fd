/*
 * Abstract base for the types of the CSP language: each subclass says how a variable of its type
 * is declared, given a default value, assigned, read and printed as CSP, and variables and
 * assignment targets reach these hooks through the type of the declared variable.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.HashMap;

public abstract class Type extends LangageToken{
	private final static Type typeInteger = new SimpleType("integer");
	private final static Type typeBoolean = new SimpleType("boolean");
	private final static Type typeString = new SimpleType("string");
	
	/**
	 * Lists, per supported operator, the types its operands may have: + accepts integer and
	 * string, - only integer.
	 */
	private static HashMap<String, Type[]> operateurMap = new HashMap<String, Type[]>();
	
	static{
		//ajout les type autorisé par operateur supporté
		operateurMap.put("+",new Type[]{typeInteger, typeString});
		operateurMap.put("-",new Type[]{typeInteger});
	}

	public abstract boolean equals(Type t);
	
	public abstract String compileDeclaration(String var) throws CompilationException;
	
	public abstract String compileDefaultValueConstructeur() throws CompilationException;
	
	public String compile(){
		return null;
	}

	public abstract String compileAffect(String var, String contentSource) throws CompilationException;
	
	public abstract String buildCsp() throws CompilationException;

	public abstract String compileGet(String var) throws CompilationException;

	public void changeVariable(String oldVar, String newVar) {
	}
}
