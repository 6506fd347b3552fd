/*
 * Compiles a CSP sleep command into Thread.sleep on the compiled expression, which Thread.sleep
 * takes as milliseconds, preceded by a comment with its CSP form.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class CommandeSleep extends Commande {
  public ExpressionSimple expr;
  
  public CommandeSleep (ListeCommande parent) {
    this.parent = parent;
  }
  
  public String compile () throws CompilationException {
    String content = "";
    
    content += "/* " + buildCsp () + " */" + "\n";
    
    // An interruption is caught and ignored, so the generated code continues, possibly before the
    // full delay has passed.
    content += "try { Thread.sleep (" + expr.compile () + ");" + 
        "} catch (InterruptedException e) { }";
    
    return content;
  }
  
  private String buildCsp () throws CompilationException {
    return "sleep (" + expr.buildCsp () + ")";
  }
  
  public void changeVariable (String oldVar, String newVar) {
    expr.changeVariable (oldVar, newVar);
  }
}
