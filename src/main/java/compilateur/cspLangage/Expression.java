package compilateur.cspLangage;

import compilateur.CompilationException;

/**
 * Base of every expression node; each subclass must set parent before compiling, since compilation
 * resolves variables through the parent command.
 */
public abstract class Expression extends LangageToken {
	/**
	 * Commande dans laquelle se trouve l'expression
	 */
	public Commande parent;
	/**
	 * Compile l'expression en une expression Java construisant la donnée
	 * @return
	 * @throws CompilationException
	 */
	public abstract String compileConstructeur() throws CompilationException;
	/**
	 * Compile l'expression en une expression Java
	 * @return
	 * @throws CompilationException
	 */
	public abstract String compile() throws CompilationException;
	/**
	 * Construit l'expression au format CSP
	 * @return
	 * @throws CompilationException
	 */
	public abstract String buildCsp() throws CompilationException;
	/**
	 * Change le nom des variables du programme par un autre
	 * @param oldVar
	 * @param newVar
	 */
	public abstract void changeVariable(String oldVar, String newVar);
}
