/*
 * Maps the CSP type names integer, string and boolean to a Java wrapper class and a default
 * literal. Unknown names pass through unchanged with default null. Values live in CspData holders:
 * declared as final CspData<T>, written with set and read with get.
 */
package compilateur.cspLangage;

import antlr.Token;

import java.util.HashMap;

public class SimpleType extends Type {
    /**
     * Each entry holds the Java type name at index 0 and the default literal at index 1.
     */
    public static HashMap<String, String [] > typeMap = new HashMap<>();
    static {
        typeMap.put("integer", new String[] {"Integer", "0"});
        typeMap.put("string", new String[] {"String", "\"\""});
        typeMap.put("boolean", new String[] {"Boolean", "false"});
    }

    public SimpleType (String t) {
        id = new Identifier (t);
    }

    public SimpleType (Token token, Commande parent) {
        this.id = new Identifier();
        this.id.token = token;
        this.parent = parent;
    }

    public String compile () {
        // For example, "integer" gives Integer, while an unmapped name such as "Foo" is returned
        // as is.
        String [] tab = typeMap.get(id.toString());
        return tab == null ? id.toString() : tab[0];
    }

    public String getDefaultValue () {
        String [] tab = typeMap.get(id.toString());
        return tab == null ? "null" : tab[1];
    }

    Identifier id;

    public String compileDeclaration (String var) {
        String content = "";
        content += "final CspData<" + compile() + "> " + var;
        return content;
    }

    public String compileDefaultValueConstructeur () {
        String content = "";
        // For example, the integer type gives CspData.newCspData(0).
        content += "CspData.newCspData(" + getDefaultValue() + ")";
        return content;
    }

    public String compileAffect (String var, String contentSource) {
        return var + ".set(" + contentSource + ")";
    }

    public String buildCsp () {
        return id.toString();
    }

    public String compileGet (String var) {
        return var + ".get()";
    }

    public Commande parent;

    /**
     * A simple type holds no variables, so renaming does nothing.
     */
    public void changeVariable (String oldVar, String newVar) {}

    /**
     * This overloads Object.equals rather than overriding it, so it applies only to calls with a
     * Type argument. Two types match when both are SimpleType with the same name.
     */
    public boolean equals(Type t) {
        if (t instanceof SimpleType && ((SimpleType) t).id.toString().equals(id.toString()))
            return true;
        else
            return false;
    }
}
