/*
 * Compiles a CSP print command into a Java print call on the compiled expression, preceded by a
 * comment holding its CSP form print (expr).
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class CommandePrint extends Commande {
  public ExpressionSimple expr;

  public CommandePrint (ListeCommande parent) {
    this.parent = parent;
  }

  public String compile () throws CompilationException {
    String content = "";
    
    content += "/* " + buildCsp () + " */" + "\n";
    
      content += 
        "print(" + expr.compile () + ");";
    
    return content;
  }
  
  private String buildCsp () throws CompilationException {
    return "print (" + expr.buildCsp () + ")";
  }
  
  public void changeVariable (String oldVar, String newVar) {
    expr.changeVariable (oldVar, newVar);
  }
}
