/*
 * A null command: it compiles to no Java code and has no variables to rename.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class CommandeNulle extends Commande {
  
  public CommandeNulle (ListeCommande parent) {
    this.parent = parent;
  }
  
  public void changeVariable (String oldVar, String newVar) {
  }

  public String compile () throws CompilationException {
    return "";
  }
}
