/*
 * Holds a program's macros and defines. preCompile runs each macro's precompilation. compile
 * requires a macro named MAIN, registers every define as a TypeDefine variable in MAIN's command
 * list, and then generates MAIN together with its main method.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.Tool;

import java.util.Vector;

public class Programme extends LangageToken {
    public Macro getMacro (String name) {
        for (Macro m : macros)
            if (m.id.equals(name))
                return m;
        return null;
    }

    /**
     * Starting from "anonymous", a new name is derived until it is free. The macro's variable
     * manager is linked to the command list, and the list's parentMacro is set before the macro is
     * registered.
     */
    public String addAnonymousMacro (ListeCommande listeCommande) {
        String nom = "anonymous";
        while (getMacro(nom) != null)
            nom = Tool.createNewName(nom);

        Macro m= new Macro();
        m.id = new Identifier(nom);
        m.setListe(listeCommande);
        listeCommande.getCspVarList().setLinkedManager(m.getJavaVarList());
        listeCommande.parentMacro = m;

        macros.add(m);
        return nom;
    }

    public Vector<Macro> macros = new Vector<>();
    public Vector<Define> defines = new Vector<>();

    public void preCompile () {
        // A snapshot array is iterated, so macros appended to the vector during precompilation
        // neither break the loop nor get precompiled in it.
        Macro [] tabMacro = new Macro[macros.size()];
        macros.toArray(tabMacro);

        for (Macro m : tabMacro) {
            CommandeParallele.currentProg = this;
            m.preCompile();
        }
    }

    public void compile (String dir) throws CompilationException {
        Macro main = getMacro("MAIN");

        if (main == null)
            throw  new CompilationException ("Aucun MAIN définit");

        for (Define d : defines)
            main.getListe().getCspVarList().addVariable(d.id.toString(), new TypeDefine(d.id.toString(), d.valeur.compile()));

        main.compileMain(dir);
    }
}
