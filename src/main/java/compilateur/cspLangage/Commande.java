package compilateur.cspLangage;

import antlr.Token;

import compilateur.CompilationException;

//a:=b;
//A#(x,y) := B#(x);
//[x<0][]{}
//sleep(expression)

public abstract class Commande extends LangageToken {

	
	/**
	 * The enclosing command list, used to resolve variables.
	 */
	public ListeCommande parent;
	
	//c'est les jetons de debut et de fin de la commande en cours
	public Token firstToken, lastToken;
	
	
	
	/**
	 * Does nothing by default; subclasses override it for work before compile.
	 */
	public void preCompile(){
	}
	
	public abstract String compile() throws CompilationException;

	public abstract void changeVariable(String oldVar, String newVar);

	
	
}
