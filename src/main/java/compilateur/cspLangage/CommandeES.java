/*
 * Base for CSP input and output commands. It attaches the target process to this command before
 * that target is compiled, and leaves the message part, the call expression and the CSP text to
 * the subclasses.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public abstract class CommandeES extends Commande {
  public ProcessusCible processusCible;

  public String compileLabel () throws CompilationException {
    processusCible.parent = this;
    return processusCible.compile ();
  }
  
  public void preCompile () {
    processusCible.parent = this;
  }

  public abstract String compileSecondPart () throws CompilationException;
  public abstract String compileSimple () throws CompilationException;
  public abstract String buildCsp () throws CompilationException;

  public void changeVariable (String oldVar, String newVar) {
    processusCible.changeVariable (oldVar, newVar);
  }
}
