/*
 * Generates one Java source file per macro. The file holds a class extending CspThread. Its
 * constructor takes a name, then one int per index, then each non-process external variable. Its
 * setVariables method receives the process-typed external variables. Its run method executes the
 * compiled command list once inside a try block, then calls fireDeath. compile reads the static
 * dir as both the package name and the output directory, and compileMain assigns it. External
 * variables gathered through putVariableExterne are also forwarded to parentMacro when they were
 * declared outside that macro's variable manager.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;
import compilateur.JavaVarManager;
import compilateur.Tool;

import java.io.IOException;
import java.util.Vector;

import util.Var;

public class Macro extends LangageToken {
    public boolean compiled = false;
    public static String dir;
    public int level = 0;
    public JavaVarManager javaVarList = new JavaVarManager();

    public Vector<CspVar> variablesExternes = new Vector<>();

    /**
     * Duplicates are ignored through Vector.contains, so each external variable yields a single
     * field and a single constructor parameter.
     */
    public void putVariableExterne (CspVar var) {
        if (variablesExternes.contains(var))
            return;
        variablesExternes.add(var);
    }

    public Macro parentMacro = null;

    public void preCompile () {
        liste.preCompile();
    }

    public JavaVarManager getJavaVarList() {
        return javaVarList;
    }

    public void compile (String intoBody) throws CompilationException {
        // The flag is set before any generation, so it stays true even if generation later throws.
        compiled = true;
        String packageDeclaration = "package " + dir + ";";
        String imports = "";
        imports += "import lanlevik.*;\n";

        // The bounds are the first token's line and column and the last token's line and end
        // column. The end column is column + length - 1, so a last token "end" at column 10 ends
        // at column 12.
        String tokenBoundsContent = "setThreadBounds (";

        tokenBoundsContent += liste.getFirstToken().getLine() + ", ";
        tokenBoundsContent += liste.getFirstToken().getColumn() + ", ";
        tokenBoundsContent += liste.getLastToken().getLine() + ", ";
        tokenBoundsContent += liste.getLastToken().getColumn() + liste.getLastToken().getText().length() - 1 + ");\n";

        String constructeurContent, setVariablesContent, setCompleteNameIndices = "", variables = "", indiceParams = "", indiceInsideCons = "";

        /** Indices et constructeur ( déclarations, paramètres du constructeur et initialisation des indices ) */
        int i = 0;
        // Each index registers an int variable in the command list's variable list. The generated
        // Java uses the linked variable's name, which can differ from the CSP index name.
        if (indices != null) {
            for (IndiceLabel indice : indices) {
                CspVar var = liste.getCspVarList().addLinkedVariable(indice.range.variable.toString(),
                        new TypeSimple("integer", "0"), new TypeSimple("int", "0"));
                String indiceName = var.getLinkedVar().getName();
                indiceParams += ", int " + indiceName;
                // The counter only serves to put commas between names in the setCompleteName
                // argument list.
                if (i != 0)
                    setCompleteNameIndices += ", ";
                setCompleteNameIndices += indiceName;

                variables += "final int " + indiceName + ";\n";

                indiceInsideCons += "this." + indiceName + " = " + indiceName + ";\n";
                i ++;
            }
        }

        String runContent = "";
        runContent += "public void run () {\n";
        runContent += "try {\n";
        // The loop body runs at most once because it ends with success = true and break. Any
        // exception skips the success assignment, prints a termination message, and then falls
        // through to fireDeath.
        runContent += "while (true) {\n";
        runContent += liste.compile() + "\n";
        runContent += "success = true;\n";
        runContent += "break;\n";
        runContent += "}\n";
        runContent += "} catch (Exception e) {\n";
        runContent += "print (\"Terminaison exceptionnelle : <\" + getName() + \">\" + e.toString() + \"\\n\");\n";
        runContent += "}\n";
        runContent += "\nfireDeath();\n";
        runContent += "}\n";

        // A variable whose owner is not the parent macro's manager is also external to the parent,
        // so it is forwarded there too.
        for (CspVar var : variablesExternes) {
            if (var.getLinkedVar().getParent() != parentMacro.getJavaVarList())
                parentMacro.putVariableExterne(var);
            Type type = var.getLinkedVar().getType();
            String decl = type.compileDeclaration(var.getLinkedVar().getName());
            variables += decl + ";\n";
            // Process-typed variables get a field but no constructor parameter; they are assigned
            // later through setVariables.
            if (!(type instanceof TypeProcessus)) {
                indiceParams += ", " + decl;
                indiceInsideCons += "this." + var.getLinkedVar() + " = " + var.getLinkedVar() + ";\n";
            }
        }

        /** Constructeur */

        constructeurContent = "";
        // The parameter order is name, then indices, then non-process externals in vector order,
        // and generated instantiations must pass arguments in that same order.
        constructeurContent += "public " + id.toString() + "(String name" + indiceParams + ") {\n";
        constructeurContent += "super (name);\n";
        constructeurContent += indiceInsideCons;

        constructeurContent += tokenBoundsContent;

        constructeurContent += "setCompleteName(" + setCompleteNameIndices + ");\n";

        constructeurContent += "}\n";


        /** Méthode setVariables ( variables externes de type processus ) */

        String setVariablesBody = "";

        setVariablesContent = "";
        setVariablesContent += "public void setVariables(";
        // A null value means no parameter has been written yet, so commas go only between
        // declarations. With no process variables the result is setVariables().
        String setVariablesParams = null;
        for (Var var : variablesExternes) {
            Type type = var.getLinkedVar().getType();
            if (type instanceof TypeProcessus) {
                String decl = type.compileDeclaration(var.getLinkedVar().getName());
                if (setVariablesParams == null) {
                    setVariablesParams = decl;
                } else {
                    setVariablesParams += "," + decl;
                }
                setVariablesBody += "this." + var.getLinkedVar() + " = " + var.getLinkedVar() + ";\n";
            }
        }
        setVariablesContent += setVariablesParams == null ? "" : setVariablesParams;
        setVariablesContent += ") {\n";
        setVariablesContent += setVariablesBody;
        setVariablesContent += "}\n";


        /** Contenu de la classe */

        String classContent = "";
        classContent += "public class " + id.toString() + " extends CspThread {\n";
        classContent += variables + "\n";
        classContent += constructeurContent + "\n";
        classContent += setVariablesContent + "\n";
        classContent += runContent + "\n";
        // Any extra class members are appended here, such as the main method supplied by
        // compileMain.
        classContent += intoBody + "\n";
        classContent += "}\n";

        /** Contenu du fichier */

        String fileContent = "";
        fileContent += packageDeclaration + "\n";
        fileContent += imports + "\n";
        fileContent += classContent + "\n";

        // An I/O failure while writing the file is rethrown as a CompilationException.
        try {
            Tool.newJavaFile(dir, id.toString() + ".java", fileContent);
        } catch (IOException e) {
            throw new CompilationException(e);
        }

    }

    /**
     * Sets the shared output directory first, then compiles this macro with a main method that
     * creates and starts a MAIN instance named "main".
     */
    public void compileMain (String dir) throws CompilationException {
        String mainMethod = "";
        mainMethod += "public static void main (String args []) {\n";
        mainMethod += "new MAIN (\"main\").start();\n";
        mainMethod += "}\n";

        Macro.dir = dir;

        compile(mainMethod);
    }


    public void compile () throws CompilationException {
        compile("");
    }

    public ListeCommande getListe() {
        return liste;
    }

    public void setListe(ListeCommande liste) {
        this.liste = liste;
    }

    private ListeCommande liste;

    public Identifier id;
    public String preparedId;

    public Vector<IndiceLabel> indices;
}
