package compilateur.cspLangage;

import antlr.CommonToken;
import antlr.Token;

import compilateur.PTokenTypes;

/**
 * Cette classe fait le lien entre le nom d'un identifiant (nom de processus ou de variable)
 * et le reste de la compilation JAVA
 */
public class Identifier extends LangageToken {

	public Token token;
	public Identifier() {
	}

	public Identifier(String nom) {
		token = new CommonToken(PTokenTypes.IDENTIFIER, nom);
	}

	public String toString() {
		return token == null ? "null" : token.getText();
	}

	public boolean equals(Identifier id) {
		// Compares texts only; a null token throws.
		return token.getText().equals(id.token.getText());
	}
	public boolean equals(String str) {
		return token.getText().equals(str);
	}

	public void changeVariable(String oldVar, String newVar) {
		if (token.getText().equals(oldVar)) token.setText(newVar);
	}
}
