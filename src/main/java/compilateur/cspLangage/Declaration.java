/*
 * Compiles a CSP variable declaration such as a, b : type := value into Java declarations. Each
 * name is registered in the enclosing command list's variables, with the same type on the CSP and
 * Java sides.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

import util.Var;
import util.VarAlreadyExistsException;

public class Declaration extends Commande {
  public Vector<Variable> variables;
  public Type type;
  public Expression valeur;

  public Declaration (ListeCommande parent) {
    this.parent = parent;
  }
  
  public String compile () throws CompilationException {
    String content = "";
    // The initializer text is built once and repeated for each variable, so a, b : T := v
    // evaluates v separately for a and for b; without a value, the type's default is used.
    String compiledValue = valeur == null?type.compileDefaultValueConstructeur ():valeur.compileConstructeur ();
    
    content += "/* " + buildCsp () + " */" + "\n";
    for (Variable v : variables) {
      Var var = null;
      try {
        // A name that cannot be added to this list is reported as a compilation error at that
        // variable's token.
        var = parent.getCspVarList ().addLinkedVariable (v.toString (), type, type);
      }
      catch (VarAlreadyExistsException e) {
        throw new CompilationException (v.getToken (), e.toString ());
      }
      // Each declaration uses the Java name from the linked variable, not the CSP name.
      content += type.compileDeclaration (var.getLinkedVar().getName ());
      content += " = " + compiledValue + ";";
    }

    return content;
  }
  
  public String buildCsp () throws CompilationException {
    String content = "";
    
    for (int i = 0; i < variables.size (); i++) {
      content += variables.get (i).toString ();
      if (i != variables.size () - 1)
        content += ", ";
    }
    
    content += " : " + type.buildCsp ();
    
    if (valeur != null)
      content += " := " + valeur.buildCsp ();
    
    return content;
  }
  
  /**
   * Each part is renamed only if it is set, since the value in particular may be absent.
   */
  public void changeVariable (String oldVar, String newVar) {
    if (variables != null)
      for (Variable v : variables)
        v.changeVariable (oldVar, newVar);
    if (type != null)
      type.changeVariable (oldVar, newVar);
    if (valeur != null)
      valeur.changeVariable (oldVar, newVar);
  }
}
