/*
 * Generates Java for a CSP process: declaring instances of the macro class, launching them, and
 * joining them at termination. An indexed process becomes a multidimensional array that nested for
 * loops fill, with each array index starting at zero. Non-process external variables go to the
 * constructor and process-typed ones go to setVariables, matching the signatures that Macro
 * generates.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;
import compilateur.JavaVar;
import compilateur.Tool;

import java.util.Vector;

import util.Var;

public class Processus extends LangageToken {

    public Processus(Commande cmd) {
        parent = cmd;
    }

    public String compileDeclaration (Vector<CspVar> varExternes) throws CompilationException {
        String content = "";
        String type = idListeCommande.toString();
        String nom = label.nomProcessus.toString();
        // The process variable is looked up in the enclosing command's parent, and its linked Java
        // name is used for the array or instance.
        CspVar procVar = parent.parent.getVar(label.nomProcessus.toString());

        String varExternesStr = compileVariablesNonProcessus(varExternes);
        // A leading comma is added only when the list is non-empty, so a process with no externals
        // is built as new T("nom").
        varExternesStr = varExternesStr.equals("") ? varExternesStr : ", " + varExternesStr;

        if (label.listeIndice != null) {
            String partieGauche = "";
            String partieDroite = "";
            String forDeclaration = "";
            String listeParams = "";
            String forBody = procVar.getLinkedVar().toString();

            partieGauche = type;
            partieDroite = "new " + type;

            // Each index adds one dimension and one loop. For P[i:1..3] this produces T[] p = new
            // T[3-1+1];, then for (int i=0;i<3-1+1;i++), then p[i] = new T("P", i+1). Adding the
            // lower bound turns the zero-based loop counter back into the CSP index value.
            for (IndiceLabel indice : label.listeIndice) {
                parent.parent.getCspVarList().addLinkedVariable(indice.range.variable.toString(),
                        new TypeSimple("integer","0"), new TypeSimple("int","0"));

                partieGauche += "[]";

                partieDroite += "[";
                partieDroite += indice.range.borneSup.compile() + "-"
                        + indice.range.borneInf.compile()+"+1";
                partieDroite += "]";

                // The for headers are emitted without braces, so each one nests the next and the
                // last one governs the single assignment statement.
                forDeclaration += indice.range.compileFor() + "\n";

                forBody += "[" + indice.range.variable.compile() + "]";

                listeParams += ", " + indice.range.variable.compile()
                        + "+" + indice.range.borneInf.compile();
            }

            listeParams += varExternesStr;

            partieGauche += procVar.getLinkedVar().toString();

            content += partieGauche + " = " + partieDroite + ";\n";

            forBody += " =  new " + type + "(\"" + nom + "\"" + listeParams + ");";

            content += forDeclaration + forBody;

            return content;
        }


        // An unindexed process is declared and constructed in a single statement.
        content += type + " " + procVar.getLinkedVar().toString() + " = new " + type + "(\"" + nom + "\"" + varExternesStr + ");";

        return content;
    }

    /**
     * The setVariables-and-start statements are wrapped in the label's index loops, so every array
     * element is started.
     */
    public String compileLancement (Vector<CspVar> varExternes) throws CompilationException {
        String content = "";
        content = compileSetAndStart(compileVariablesProcessus(varExternes));
        content = label.compileForIndices(content);
        return content;
    }

    private String compileSetAndStart (String varExternes) throws CompilationException {
        String content = "";

        // Here <%0> is the label's compiled instance expression and <%1> the comma-separated
        // process variable names.
        content = Tool.compile("<%0>.setVariables(<%1>);\n" +
                "<%0>.start();", label.compile(), varExternes);

        return content;
    }

    /**
     * Keeps only process-typed variables, comma-joined in vector order; the result is empty when
     * there are none.
     */
    private String compileVariablesProcessus (Vector<CspVar> varExternes) {
        String content = null;

        for (CspVar var : varExternes) {
            Type type = var.getType();
            if (type instanceof TypeProcessus) {
                if (content == null)
                    content = var.getLinkedVar().getName();
                else
                    content += ", " + var.getLinkedVar().getName();
            }
        }

        return content == null ? "" : content;
    }

    /**
     * Mirror of compileVariablesProcessus, keeping only the non-process variables for constructor
     * arguments.
     */
    private String compileVariablesNonProcessus (Vector<CspVar> varExternes) {
        String content = null;

        for (Var var : varExternes) {
            Type type = var.getType();
            if (!(type instanceof TypeProcessus)) {
                if (content == null)
                    content = var.getLinkedVar().getName();
                else
                    content += ", " + var.getLinkedVar().getName();
            }
        }

        return content == null ? "" : content;
    }

    /**
     * Joins every instance inside the label's index loops. Any join returning false sets varTerm
     * to false.
     */
    public String compileTerminaison (JavaVar varTerm) throws CompilationException {
        String content = "";

        content = compileJoin(varTerm.getName());
        content = label.compileForIndices(content);
        return content;
    }

    private String compileJoin (String var) throws CompilationException {
        return Tool.compile("if (!<%0>.join()) " +  var + "=false;", label.compile());
    }

    /**
     * Renders the process in CSP form as label::commandName.
     */
    public String buildCsp() throws CompilationException {
        return label.buildCsp() + "::" + idListeCommande.toString();
    }

    public void changeVariable(String oldVar, String newVar) {
        label.changeVariable(oldVar, newVar);
        listeCommande.changeVariable(oldVar, newVar);
        idListeCommande.changeVariable(oldVar, newVar);
    }

    public LabelProcessus label;
    public ListeCommande listeCommande;
    public Identifier idListeCommande;
    public Commande parent;
}
