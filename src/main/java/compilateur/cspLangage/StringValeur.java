/*
 * A string literal value compiled as the raw text of its token.
 */
package compilateur.cspLangage;

import antlr.Token;

public class StringValeur extends Valeur {
    public StringValeur() {
        super (null);
    }

    public String compile() {
        return token.getText();
    }

    public Token token;
}
