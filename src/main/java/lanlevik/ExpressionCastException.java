/*
 * Unchecked error thrown when copying between two expressions that do not match.
 */
package lanlevik;

public class ExpressionCastException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public ExpressionCastException(String message) {
		super(message);
	}
	public ExpressionCastException() {
		super();
	}
}
