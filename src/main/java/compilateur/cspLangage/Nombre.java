/*
 * A numeric literal that compiles to its token's text unchanged; toString gives "null" when no
 * token is attached.
 */
package compilateur.cspLangage;

import antlr.Token;

public class Nombre extends Valeur {
    public Nombre() {
        super(null);
    }

    @Override
    public String toString() {
        return token == null ? "null" : token.getText();
    }


    public String compile() {
        return token.getText();
    }

    public Token token;
}
