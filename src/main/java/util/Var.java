package util;

import compilateur.cspLangage.Type;

/**
 * Une variable similaire à la variable du compilateur, avec le type, 
 * attribué automatiquement, mais sans le verrouillage du type 
 * et la possibilité d'avoir des variables linké
 * 
 * @see util.VarManager
 */
public abstract class Var {

    /** Nom de la variable */
    String name;

    /** Type de la variable */
    Type type;

    /** Gestionnaire parent */
    VarManager parent = null;

    /**
     * Variable linké à cette variable. On peut très bien avoir une variable qui n'a pas de variable linké
     */
    Var linkedVar = null;

    public Var(String name, Type type, VarManager parent) {
        this.name = name;
        this.type = type;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    /**
     * Linking works in both directions; any earlier partners of either variable are not unlinked.
     */
    public void linkTo(Var v) {
        v.linkedVar = this;
        this.linkedVar = v;
    }

    public Var getLinkedVar() {
        return linkedVar;
    }

    public VarManager getParent() {
        return parent;
    }

    public String toString() {
        return name;
    }

}
