/*
 * A range has an optional variable and lower and upper bound expressions. It can render as CSP
 * text or as a Java for header. compileFor counts from zero over the number of values, while
 * compileForCspRange iterates the actual bound values.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;
import compilateur.Tool;

public class Range extends LangageToken {
    public Range(Commande cmd) {
        parentCmd = cmd;
    }

    public String buildCsp () throws CompilationException {
        String content = "";
        if (variable != null)
            content += variable.toString() + ":";
        content += borneInf.buildCsp();
        content += "..";
        content += borneSup.buildCsp();
        return content;
    }

    public String compileFor () throws CompilationException {
        String content = "";

        // The linked variable is resolved through the parent command. For bounds 1..3 this emits
        // for (int i=0;i<3-1+1;i++), giving 0, 1 and 2. This needs a non-null variable.
        CspVar var = parentCmd.parent.getVar(variable.toString());
        content += Tool.compile("for (int <%0>=0;<%0><<%1>-<%2>+1;<%0>++)", var.getLinkedVar().getName(), borneSup.compile(), borneInf.compile() );

        return content;
    }

    public String compileForCspRange () throws CompilationException {
        String content = "";
        // Both bound expressions get their parent command assigned before they are compiled.
        borneInf.parent = parentCmd;
        borneSup.parent = parentCmd;
        // For bounds 1..3 this emits for (int i=1;i<=3;i++).
        content += Tool.compile("for (int <%0>=<%1>;<%0><=<%2>;<%0>++)", variable.compile(), borneInf.compile(), borneSup.compile());
        return content;
    }

    public String compileSimple () throws CompilationException {
        return "[" + variable.compile() + "]";
    }

    public void changeVariable (String oldVar, String newVar) {
        if (variable != null)
            variable.changeVariable(oldVar, newVar);
        borneInf.changeVariable(oldVar, newVar);
        borneSup.changeVariable(oldVar, newVar);
    }

    public Variable variable;
    public ExpressionSimple borneInf;
    public ExpressionSimple borneSup;
    public Commande parentCmd;
}
