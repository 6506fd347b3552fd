package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;

import java.util.Vector;

/**
 * Les expressions structurées sont donc les expressions de constructeur.
 * Par exemple Cons(1, 2)
 */
public class ExpressionStructuree extends Expression{
	/**
	 * Nom du constructeur
	 */
	public Identifier constructeur;
	/**
	 * Liste d'expression pouvant être construites dans le constructeur
	 */
	public Vector<Expression> expressions;
	public ExpressionStructuree(Commande parent) {
		this.parent = parent;
	}
	public String compileConstructeur() throws CompilationException {
		return compile();
	}
	public String compile() throws CompilationException {
		String content = "";
		// Emits e.g. new Expression ("Cons", a, b); with no sub-expressions it is just the name.
		content += "new Expression (\""+constructeur.toString()+"\"";
		if (expressions != null) {
			for (Expression e : expressions) {
				e.parent = parent;
				// Variables of simple type and defines (which have no linked Java variable) are
				// passed by value; others pass the linked Java variable's name so the same object
				// is shared.
				if (e instanceof Variable) {
					CspVar item = parent.parent.getVar(e.toString());
					// Undeclared variables stop compilation with the variable's token for position
					// reporting.
					if (item == null) throw new CompilationException(((Variable)e).getToken(), "Variable non déclarée");
					if (item.getType() instanceof TypeSimple || item.getType() instanceof TypeDefine) {
						content += ", "+e.compileConstructeur();
						continue;
					}
					content += ", "+item.getLinkedVar().getName();
					continue;
				} 
				content += ", "+e.compileConstructeur();
			}
		}
		content += ")";
		return content;
	}
	public String buildCsp()throws CompilationException {
		String content = "";
		content += constructeur.toString()+"(";
		if (expressions != null) {
			for (int i = 0 ; i < expressions.size() ; ++i) {
				content += expressions.get(i).buildCsp();
				if (i != expressions.size()-1) content += ", ";
			}
		}
		content +=")";
		return content;
	}
	/**
	 * Construit une nouvelle expression structurée "none" contenant l'expression donnée
	 * @param expression
	 * @return
	 */
	public static ExpressionStructuree constructNewExpr(Expression expression) {
		// The wrapper keeps the wrapped expression's parent so lookups stay in the same scope.
		ExpressionStructuree expr = new ExpressionStructuree(expression.parent);
		expr.constructeur = new Identifier("none");
		
		expr.expressions = new Vector<Expression>();
		expr.expressions.add(expression);
		return expr;
	}
	public void changeVariable(String oldVar, String newVar) {
		// expressions may be null, as compile and buildCsp allow.
		if (expressions != null)
			for (Expression e : expressions) e.changeVariable(oldVar, newVar);
	}
}
