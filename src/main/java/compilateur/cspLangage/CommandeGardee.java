/*
 * One guarded command of an alternative: optional index ranges, a guard and the command list that
 * runs when it is chosen. The enclosing CommandeAlternative drives it piece by piece. It calls
 * compileExprBool for the boolean guard and compileRefInputOutput to register the guard on a
 * Select inside loops over the ranges. Then, for the chosen branch, it calls
 * compileDeclarationIndices and compileListeCommande.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;
import compilateur.Tool;

import java.util.Vector;

import util.VarAlreadyExistsException;

public class CommandeGardee extends Commande {
  public Vector<Range> listeRange;
  public Garde garde;
  private ListeCommande listeCommande;
  /**
   * The enclosing alternative command becomes the guard's parent, whereas the guard's I/O command
   * and the range variables are attached to the command list.
   */
  public Commande parentCmd;

  public CommandeGardee (Commande parent) {
    this.parentCmd = parent;
  }
  
  public void setListeCommande (ListeCommande liste) {
    listeCommande = liste;
    this.parent = liste;
  }
  
  public ListeCommande getListeCommande () {
    return listeCommande;
  }
  
  public void preCompile () {
    garde.parent = parentCmd;
    
    if (garde.commandeES != null)
      garde.commandeES.parent = listeCommande;
    garde.preCompile ();
    
    listeCommande.preCompile ();
  }
  
  public void changeVariable (String oldVar, String newVar) {
    if (listeRange != null)
      for (Range r : listeRange) {
        r.parentCmd = parentCmd;
        r.changeVariable (oldVar, newVar);
      }
    
    garde.changeVariable (oldVar, newVar);
    listeCommande.changeVariable (oldVar, newVar);
  }
  
  // Parent : commande alternative
  public String compileExprBool () throws CompilationException {
    garde.parent   = parentCmd;
    
    return garde.compileExprBool ();
  }
  
  // Parent : commande alternative
  public String compileRefInputOutput (String varSelect, int num) throws CompilationException {
    String content = "";
    String indicesStr = "";
    
    // Each range variable is registered as a CSP integer backed by a Java int, and its Java name
    // is added to indicesStr; two ranges give a comma-separated list of two names, in range order.
    for (int i = 0; i < listeRange.size (); i++) {
      CspVar var = listeCommande.getCspVarList ().addLinkedVariable (listeRange.get (i).variable.toString (), 
          new TypeSimple ("integer", "0"), new TypeSimple ("int", "0"));
      
      if (i != 0)
        indicesStr += ", ";
      indicesStr += var.getLinkedVar ().getName ();
    }
    
    String forBody = "";
    if (garde.commandeES != null) {
      garde.commandeES.parent = listeCommande;
      
      // The debug span of the I/O command, from its first to its last token, is stored on the
      // Select just before the guard is added.
      forBody += varSelect + ".nextDebugObj = new DebugObj(" +
        garde.commandeES.firstToken.getLine () + ", ";
      forBody += garde.commandeES.firstToken.getColumn () + ", ";
      forBody += garde.commandeES.lastToken.getLine () + ", ";
      forBody += garde.commandeES.lastToken.getColumn () + ");" + "\n"; 

      // Registers guard num as an input or output with its current index values, its boolean guard
      // variable, the target process label and the message part; without an I/O command, only the
      // indices and the boolean are registered.
      forBody += Tool.compile (
              "<%0>.add<%1>(<%2>, new int[]{<%3>}, <%4>, <%5>, <%6>);\n",
              varSelect,
              garde.commandeES instanceof CommandeOutput?"Output":"Input",
              num + "",
              indicesStr,
              garde.varExprBool,
              garde.commandeES.processusCible.compile (),
              garde.commandeES.compileSecondPart ()
          );
    }
    else
      forBody = Tool.compile ("<%0>.addSimpleGarde (<%1>,new int[]{<%2>},<%3>);\n",
          varSelect, num + "", indicesStr, garde.varExprBool);
    
    // The registration is wrapped in loops over the ranges, so one entry is added for each
    // combination of index values.
    content += compileListeRanges (forBody);

    return content;
  }
  
  private String compileListeRanges (String forBody) throws CompilationException {
    String content = "";
    
    content = forBody;
    if (listeRange != null) {
      // Wrapping goes from the last range to the first, so the first range becomes the outermost
      // loop: for ranges over i then j, the loop over i encloses the loop over j, which encloses
      // the body.
      for (int i = listeRange.size () - 1; i >= 0; i--) {
        content = listeRange.get (i).compileForCspRange () + "{\n" +
                  content +
                  "}\n";
      }      
    }
    
    return content;
  }
  
  // Parent : commande alternative
  public String compileListeCommande () throws CompilationException {
    return listeCommande.compile ();
  }
  
  public String compileDeclarationIndices (String varRange) throws VarAlreadyExistsException {
    String content = "";
    
    // Binds each range variable for the chosen branch to position i of the range array, which
    // matches the i-th index passed at registration.
    for (int i = 0; i < listeRange.size (); i++) {
      CspVar var = parent.getCspVarList ().addLinkedVariable (listeRange.get (i).variable.toString (), 
          new TypeSimple ("integer", "0"), new TypeSimple ("int", "0"));
      
      content +=
        Tool.compile (
            "final int <%0> = <%1>[<%2>];\n",
            var.getLinkedVar ().getName (),
            varRange,
            i + ""
            );
    }
    
    return content;
  }
  
  public String buildCsp () throws CompilationException {
    String csp = "";
    // Ranges, when present, come first, in parentheses and comma-separated, followed by the guard
    // text.
    if (listeRange != null && listeRange.size () > 0) {
      csp += "(";
      
      for (int i = 0; i < listeRange.size (); i++) {
        if (i != 0)
          csp += ", ";
        csp += listeRange.get (i).buildCsp ();
      }
      
      csp += ")";
    }
    
    csp += garde.buildCsp ();
    
    return csp;
  }

  /**
   * Returns null: a guarded command is compiled only through the parts its alternative calls.
   */
  @Override
  public String compile () throws CompilationException {
    return null;
  }
}
