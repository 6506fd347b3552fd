/*
 * A boolean literal value whose compilation is always the Java literal true.
 */
package compilateur.cspLangage;

public class True extends Valeur {
    @Override
    public String compile() {
        return "true";
    }

    public True() {
        super(null);
    }
}
