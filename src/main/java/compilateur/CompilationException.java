/*
 * Checked error for CSP compilation failures; the token constructor puts the token's line and text
 * in front of the message.
 */
package compilateur;

import antlr.Token;

public class CompilationException extends Exception {

	public CompilationException() {
		super();
	}

	
	public CompilationException(String message) {
		super(message);
	}

	public CompilationException(Exception previousException) {
		super(previousException);
	}

	
	public CompilationException(Token token, String msg) {
		super("ligne "+token.getLine()+": <"+token.getText()+">: "+msg);
	}
	
	
}
