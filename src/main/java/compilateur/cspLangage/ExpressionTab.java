/*
 * Compiles an array expression into a CspArray.newCspArray call: first the compiled element
 * expression, then one Borne per range built from its lower and upper bounds. buildCsp gives the
 * CSP form "[r1, r2] expr", and compile returns the same text as compileConstructeur.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

public class ExpressionTab extends Expression{
	public ExpressionSimple expression;
	public Vector<Range> ranges = new Vector<Range>();
	public ExpressionTab(Commande cmd) {
		parent = cmd;
	}
	public String compileConstructeur() throws CompilationException {
		String content = "";
		content +="CspArray.newCspArray";
		content +="("+expression.compile();
		for (Range r : ranges) {
			// Each range takes this expression's command before its bounds are compiled;
			// changeVariable does the same before renaming.
			r.parentCmd = parent;
			content += ", new Borne("+r.borneInf.compile()+", "+r.borneSup.compile()+")";
		}
		content +=")";
		return content;
	}
	public String compile() throws CompilationException {
		return compileConstructeur();
	}
	public String buildCsp() throws CompilationException {
		String content = "";
		content += "[";
		// The ", " separator goes only between ranges, so two ranges give "[r1, r2]".
		for (int i = 0 ; i < ranges.size() ; ++i) {
			content += ranges.get(i).buildCsp();
			if (i != ranges.size()-1) content += ", ";
		}
		content += "] "+expression.buildCsp();
		return content;
	}
	public void changeVariable(String oldVar, String newVar) {
		expression.changeVariable(oldVar, newVar);
		for (Range r : ranges) {
			r.parentCmd = parent;
			r.changeVariable(oldVar, newVar);
		}
	}
}
