/*
 * Turns a reference to a declared process, optionally indexed, into the Java expression naming its
 * instance. Indexing must match the declaration in presence and in count. Each index is shifted by
 * the declared lower bound because the generated arrays start at zero.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;

import java.util.Vector;

public class ProcessusCible extends LangageToken {

    public ProcessusCible (Commande parent) {
        this.parent = parent;
    }

    public String compile () throws CompilationException {
        String content = "";

        // A CompilationException is thrown when the name is unknown or is not of process type.
        CspVar var = parent.parent.getVar(nomProcessus.toString());
        if (var != null && var.getType() instanceof TypeProcessus) {
            TypeProcessus type = (TypeProcessus) var.getType();

            // test les null :
            if (!((type.p.label.listeIndice == null && listeIndice == null) || (type.p.label.listeIndice != null && listeIndice != null))) {
                throw new CompilationException(nomProcessus.token, "l'indicage ne correspond pas");
            }

            content +=  var.getLinkedVar().getName();

            if (listeIndice != null) {

                // The reference must supply exactly as many indices as the declaration has.
                if (type.p.label.listeIndice.size() != listeIndice.size()) {
                    throw new CompilationException(nomProcessus.token, "l'indicage ne correspond pas");
                }

                for (int i = 0 ; i < listeIndice.size() ; i ++) {
                    content += "[";
                    // With P declared as P[i:1..3], the reference P[2] compiles to p[2 - 1], which
                    // is element 1.
                    content += compileIndice(listeIndice.get(i), type.p.label.listeIndice.get(i));
                    content += "]";
                }
            }

        }
        else {
            throw new CompilationException(nomProcessus.token, "Ce processus n'a pas été défini");
        }

        return content;
    }

    private String compileIndice (ExpressionSimple simple, IndiceLabel label) throws CompilationException {
        return simple.compile() + " - " + label.range.borneInf.compile();
    }

    public Identifier nomProcessus;
    public Vector<ExpressionSimple> listeIndice;
    public Commande parent;

    public void changeVariable(String oldVar, String newVar) {
        nomProcessus.changeVariable(oldVar, newVar);
        if (listeIndice != null)
            for (ExpressionSimple e : listeIndice)
                e.changeVariable(oldVar ,newVar);
    }

    /**
     * Rebuilds the CSP source form name[e1, e2]; a missing or empty index list gives the bare
     * name.
     */
    public String buildCsp () throws CompilationException {
        String csp = "";
        csp += nomProcessus.toString();

        if (listeIndice != null && listeIndice.size() > 0) {
            csp += "[";
            for (int i = 0 ; i < listeIndice.size() ; i ++) {
                if (i != 0) csp += ", ";
                csp += listeIndice.get(i).buildCsp();
            }
            csp += "]";
        }

        return csp;
    }
}
