/*
 * One process-label index, given as an expression or a range; renaming skips a null one.
 */
package compilateur.cspLangage;

public class IndiceLabel extends LangageToken {
	public ExpressionSimple expr;
	public Range range;
	public void changeVariable(String oldVar, String newVar) {
		if (expr != null) expr.changeVariable(oldVar, newVar);
		if (range != null) range.changeVariable(oldVar, newVar);
	}
}
