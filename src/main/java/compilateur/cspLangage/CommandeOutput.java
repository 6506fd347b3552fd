/*
 * Compiles a CSP output command into a call output(label, message) that yields a boolean. Used on
 * its own, a failed output breaks out of the enclosing loop; as a guard, its label and message are
 * passed to the Select registration.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.Tool;

import util.Var;

public class CommandeOutput extends CommandeES {
 public Expression expression;
  
 public CommandeOutput (ListeCommande parent) {
    this.parent = parent;
  }
 
  public String compile () throws CompilationException {
    String content = "";
    
    content += "/* " + buildCsp () + " */" + "\n";
    content += Tool.compile (
        "if (!<%0>) break;",
        compileSimple ());
    
    return content;
  }

  public String compileSecondPart () throws CompilationException {
    ExpressionStructuree expr;
    
    // The message is sent as a structured value. A structured expression is used as it is, and a
    // variable declared with a structured type is compiled directly. Anything else, including an
    // unknown variable, is wrapped by constructNewExpr.
    if (!(expression instanceof ExpressionStructuree)) {
      if (expression instanceof Variable) {
        Var vItem = parent.getVar (expression.toString ());
        
        if (vItem != null && vItem.getType () instanceof TypeStructuree) {
          return expression.compile ();
        }
      }
      
      expr = ExpressionStructuree.constructNewExpr (expression);
    }
    else
      expr = (ExpressionStructuree) expression;
    
    return expr.compile ();
  }

  public String compileSimple () throws CompilationException {
    return Tool.compile (
        "output(<%0>, <%1>)",
        compileLabel (),
        compileSecondPart ()
        );
  }

  /**
   * The CSP form is process!expression.
   */
  public String buildCsp () throws CompilationException {
    return processusCible.buildCsp () + "!" + expression.buildCsp (); 
  }
}
