/*
 * Compiles a CSP input command into a call input(label, target) that yields a boolean. Used on its
 * own, a failed input exits the enclosing loop; as a guard, it supplies the label and target parts
 * to the Select registration.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.Tool;

import util.Var;

public class CommandeInput extends CommandeES {
  public VariableCible variableCible;

  public CommandeInput (ListeCommande parent) {
    this.parent = parent;
  }
  
  public String compile () throws CompilationException {
    String content = "";
    
    // Standalone form: the CSP text is kept as a comment, then a failed input leaves the enclosing
    // loop with break.
    content += "/* " + buildCsp () + " */" + "\n";
    content += Tool.compile (
        "if (!<%0>) break;",
        compileSimple ());
    
    return content;
  }

  public String compileSecondPart () throws CompilationException {
    CibleStructuree cible;

    // A variable that is already of a structured type receives the message as it is, as
    // CommandeOutput sends it; any other plain target is wrapped as a structured one.
    if (!(variableCible instanceof CibleStructuree)) {
      if (variableCible instanceof VariableCibleSimple) {
        // The declared type is looked up by name in the enclosing command list; an unknown name
        // gives null and falls through to wrapping.
        Var vItem = parent.getVar (((VariableCibleSimple) variableCible).variable.toString ());
        
        if (vItem != null && vItem.getType () instanceof TypeStructuree)
          return variableCible.compileSimple ();
      }
      
      cible = CibleStructuree.constructNewCible (variableCible);
    }
    else
      cible = (CibleStructuree) variableCible;
    
    return cible.compileSimple ();
  }

  public String compileSimple () throws CompilationException {
    return Tool.compile (
        "input (<%0>,<%1>)",
        compileLabel (),
        compileSecondPart ());
  }
  
  /**
   * The CSP form is process?target, for example p?x.
   */
  public String buildCsp () throws CompilationException {
    return processusCible.buildCsp () + "?" + variableCible.buildCsp (); 
  }
}
