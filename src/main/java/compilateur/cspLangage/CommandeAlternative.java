/*
 * Compiles a CSP alternative or repetitive guarded command into Java source text. A single guard
 * with no ranges becomes a plain condition test inside a loop. Otherwise compile obtains Select,
 * choice and range variables from the enclosing command list's linked manager. Each CommandeGardee
 * then emits its boolean guard, its registration on the Select and its branch body, and the
 * generated code dispatches on the chosen index. preCompile must run before compile, because
 * compile relies on the parents that the guarded commands set there.
 */
package compilateur.cspLangage;

import antlr.Token;

import compilateur.CompilationException;
import compilateur.Tool;

import java.util.Vector;

import util.Var;

public class CommandeAlternative extends Commande {
  /**
   * Guarded commands in source order; the position of each one is the index the Select reports as
   * the choice.
   */
  public Vector<CommandeGardee> liste;
  
  public static final int REPETITIVE = 0;
  public static final int ALTERNATIVE = 1;
  /**
   * ALTERNATIVE takes at most one branch once; REPETITIVE keeps going until no guard can be taken.
   */
  public int type = ALTERNATIVE;
  
  public CommandeAlternative (ListeCommande parent) {
    this.parent = parent;
  }
  
  public void preCompile () {
    for (CommandeGardee cmd : liste)
      cmd.preCompile ();
  }
  
  public String compile () throws CompilationException {
    String content = "", variableSelect, variableRange, variableCh, refInputOutput = "", contentExec = "",
        listeExprBool = "", condition;
    
    content += "/* " + (type == REPETITIVE?"*":"") + "[ ... [] ... ]" + " */" + "\n";

    // Single guarded command without ranges: no Select is needed
    if (liste.size () == 1 && liste.get (0).listeRange.size () == 0) {
      CommandeGardee cmd = liste.get (0);
      
      condition = "";
      if (cmd.garde.exprBool != null)
        condition += cmd.garde.exprBool.compile ();
      if (cmd.garde.commandeES != null) {
        condition += (condition.equals ("")? "" : " && ");
        condition += cmd.garde.commandeES.compileSimple ();
      }
      // At least one of the boolean expression and the I/O command must be present; the debug span
      // runs from the first token of the first present part to the last token of the last one.
      Token first = cmd.garde.exprBool == null? cmd.garde.commandeES.firstToken : cmd.garde.exprBool.first,
          last  = cmd.garde.commandeES == null? cmd.garde.exprBool.last : cmd.garde.commandeES.lastToken;

      content += "/* " + buildCspSelective (0) + " */" + "\n";

      String contentListe = "";
      
      contentListe += "debug (new DebugObj" + "(" + first.getLine() + ", " + first.getColumn() + ", "
          + last.getLine() + ", " + last.getColumn() + "));\n";
      // The input or output call is evaluated as part of the condition, so the body runs only when
      // the whole condition yields true.
      contentListe += "if (!(" + condition + ")) break;\n";
      
      contentListe += cmd.compileListeCommande ();
      
      // For the alternative [x > 0 -> body] this yields while (true) { ...; if (!(x > 0)) break;
      // body break; }, so the body runs at most once; the repetitive form drops the final break
      // and loops until the guard fails.
      content += Tool.compile ("while (true) {\n<%0>\n<%1>\n}\n", contentListe,
          type == ALTERNATIVE? "break;" : "");
      
      return content;
    }
    
    Var varSelect = parent.getCspVarList ().getLinkedManager().obtainVar ("select", new TypeSimple ("Select", "null"));
    variableSelect = varSelect.getName ();
    content += compileSelect (variableSelect) + "\n";
    
    Var var = parent.getCspVarList ().getLinkedManager().obtainVar ("ch", new TypeSimple ("int", "0"));
    variableCh = var.getName ();

    var = parent.getCspVarList ().getLinkedManager().obtainVar ("range", new TypeSimple ("int []", "null"));
    variableRange = var.getName ();
    
    // After select() the generated code reads back the chosen guard index and the index values of
    // its ranges; the range array holds them in the order they were passed at registration.
    contentExec += Tool.compile ("int <%0> = <%1>.getChoice();\n", variableCh, variableSelect);
    contentExec += Tool.compile ("int [] <%0> = <%1>.getRange ();\n", variableRange, variableSelect);
    
    condition = varSelect + ".select()";

    for (int i = 0; i < liste.size (); i++) {
      CommandeGardee cmd = liste.get (i);
      
      if (cmd.garde.exprBool != null)
        listeExprBool += cmd.compileExprBool () + "\n";

      // Guard i is registered under number i, which the dispatch below compares against the
      // choice.
      refInputOutput += cmd.compileRefInputOutput (variableSelect, i) + "\n";

      contentExec += "/* " + buildCspSelective (i) + " */" + "\n";
      contentExec +=
          Tool.compile (
              "if (<%0>==<%1>) {\n",
              variableCh,
              i + "");

      contentExec += cmd.compileDeclarationIndices (variableRange) + "\n";
      contentExec += cmd.compileListeCommande ();
      contentExec += "}\n";
    }
    
    // Boolean guards are evaluated and every guard is registered before select() is called, and
    // the branch code comes only after it.
    content += listeExprBool;
    content += refInputOutput;
    
    // When select() reports failure, no branch is taken and the enclosing loop is left.
    content += "if (!" + condition + ") break;\n";
    
    content += contentExec;

    // Only the repetitive form gets a loop, so a new Select is obtained and filled on every
    // iteration.
    if (type == REPETITIVE)
      content = "while (true) {\n" +
          content +
          "}\n";
    
    return content;
  }
  
  private String compileSelect (String variableSelect) {
    return Tool.compile ("Select <%0> = getNewSelect();", variableSelect);
  }
  
  public void changeVariable (String oldVar, String newVar) {
    if (liste != null)
      for (CommandeGardee cmd : liste)
        cmd.changeVariable (oldVar, newVar);
  }
  
  /**
   * Returns the CSP text of guard num followed by an arrow; it is used in the comment written
   * ahead of each branch.
   */
  public String buildCspSelective (int num) throws CompilationException {
    String content = "";
    content += liste.get (num).buildCsp () + " ->"; 
    
    return content;
  }
}
