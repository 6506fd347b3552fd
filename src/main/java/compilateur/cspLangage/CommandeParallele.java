/*
 * Compiles a CSP parallel command [P1 || P2 || ...] into Java source. preCompile turns each
 * process given with an inline command list into an anonymous macro of currentProg. compile then
 * registers every process name as a variable. It compiles each macro the first time it is used, or
 * checks that a reuse matches it. It then emits declarations, launches and termination checks for
 * all processes.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.JavaVar;

import java.util.Vector;

import util.Var;

public class CommandeParallele extends Commande {
  public Vector<Processus> listeProcessus;
  /**
   * The program that owns the macros; it is static, so every parallel command shares it, and it
   * must be set before preCompile or compile.
   */
  public static Programme currentProg;
  
  public CommandeParallele (ListeCommande parent) {
    this.parent = parent;
  }
  
  public void preCompile () {
    for (Processus p : listeProcessus) if (p.idListeCommande == null) {
      String nom = currentProg.addAnonymousMacro (p.listeCommande);
      p.idListeCommande = new Identifier (nom);
      p.listeCommande.listeParent = parent;
      p.listeCommande.preCompile ();
      // From here on, the process refers to its body only through the macro identifier.
      p.listeCommande = null;
    }
  }
  
  public String compile () throws CompilationException {
    String content = "";

    String declaration = "";
    String lancement = "";
    String terminaison = "";

    // On ajoute dans la liste des variables tous les processus de la commande
    for (Processus p : listeProcessus) {
      TypeProcessus type = new TypeProcessus (p);
      parent.getCspVarList ().addLinkedVariable (p.label.nomProcessus.toString (), type,
          new TypeProcessus (p));
    }
    
    // Set to true in the generated code and passed to each process's termination code; if it is
    // false afterwards, the enclosing loop is left.
    JavaVar varTerm = 
      parent.getCspVarList ().getLinkedManager().obtainVar ("procSuccess", new TypeSimple ("boolean", "false"));
    
    terminaison += "boolean " + varTerm + " = true;\n";
    
    for (Processus p : listeProcessus) {
      Macro m = currentProg.getMacro (p.idListeCommande.toString ());
      if (m == null)
        throw new CompilationException (p.idListeCommande.token, "Cette macro n'a pas été définie");
      
      // A macro that is already compiled is reused only after its external variables and indices
      // are checked against this process. Otherwise it is compiled now, with its variable managers
      // chained to the parent's and with this process's indices.
      if (m.compiled)
        checkMacro (m, p);
      else {
        m.getJavaVarList ().setParentManager (parent.getCspVarList ().getLinkedManager());
        m.getListe().getCspVarList ().setParentManagerOnly (parent.getCspVarList ());
        m.parentMacro = parent.getMacroParent ();
        m.indices = p.label.listeIndice;
        m.compile ();
      }
      
      // All declarations are emitted before all launches, and all launches before the termination
      // code, whatever the number of processes.
      declaration += p.compileDeclaration (m.variablesExternes) + "\n";
      
      lancement += p.compileLancement (m.variablesExternes) + "\n";
      
      terminaison += p.compileTerminaison (varTerm) + "\n";
    }
    
    terminaison += "if (!" + varTerm + ") break;";
    
    content += "/* " + buildCsp () + " */" + "\n";
    content += declaration + "\n";
    content += lancement + "\n";
    content += terminaison + "\n";
    
    return content;
  }
  
  private void checkMacro (Macro m, Processus p) throws CompilationException {
    // Every external variable of the macro must exist in the parent list under the same name and
    // with an equal type.
    for (Var var : m.variablesExternes) {
      Var v;
      if ((v = parent.getVar (var.getName ())) == null)
        throw new CompilationException (p.label.nomProcessus.token,
            "La variable " + var.getName() + " n'existe pas dans cette liste de commandes");
      
      if (!v.getType ().equals (var.getType ()))
        throw new CompilationException (p.label.nomProcessus.token,
            "Il n'existe pas de variable <" + var.getName () + "> de type <" +
            var.getType ().buildCsp () + "> dans le processus parent");
    }
    
    // Passes when both index lists are null, or when both are non-null with the same size; a macro
    // compiled with two indices and reused with one, or with none, raises the error below.
    if (!(m.indices != null && p.label.listeIndice != null && m.indices.size() != p.label.listeIndice.size ()) &&
        !((m.indices == null || p.label.listeIndice == null) && m.indices != p.label.listeIndice))
      return;
      
    throw new CompilationException (p.label.nomProcessus.token,
    "les indices d\u00e9ja d\u00e9finis ne correspondent pas avec la commande actuelle");
  }
  
  private String buildCsp () throws CompilationException {
    String content = "";
    
    content += "[";
    
    for (int i = 0; i < listeProcessus.size (); i++) {
      if (i != 0) content += " || ";
      
      content += listeProcessus.get (i).buildCsp ();
    }
    
    content += "]";
    
    return content;
  }
  
  public void changeVariable (String oldVar, String newVar) {
    for (Processus p : listeProcessus)
      p.changeVariable (oldVar, newVar);
  }
}
