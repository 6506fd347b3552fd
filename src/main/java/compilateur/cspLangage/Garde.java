/*
 * Holds one guard, made of a boolean expression, declarations and an input/output command.
 * compileExprBool wraps the boolean expression in a generated BoolExpr object and records the name
 * of the variable it is stored in. buildCsp writes back the parts that are present.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.Tool;

import java.util.Vector;

public class Garde extends LangageToken {
	public ExpressionSimple exprBool;
	public Vector<Declaration> listeDeclaration;
	public CommandeES commandeES;
	public Commande parent;
	/**
	 * Name of the generated BoolExpr variable; it stays "null" until compileExprBool runs.
	 */
	String varExprBool = "null";
	public Garde(Commande parent) {
		this.parent = parent;
	}
	public void preCompile() {
		if (commandeES != null ) commandeES.preCompile();
	}
	public void changeVariable(String oldVar, String newVar) {
		if (exprBool != null) exprBool.changeVariable(oldVar, newVar);
		if (listeDeclaration != null) 
			for (Declaration d : listeDeclaration) d.changeVariable(oldVar, newVar);
		if (commandeES != null) commandeES.changeVariable(oldVar, newVar);
	}
	/**
	 * Needs exprBool and its first and last tokens to be set. The DebugObj passed on holds the
	 * expression's start line and column and its end line and column.
	 */
	public String compileExprBool() throws CompilationException {
		String content = "";
		// The name comes from the Java variable manager linked to the enclosing command list.
		varExprBool = parent.parent.getCspVarList().getLinkedManager().obtainVar("exprBool", new TypeSimple("BoolExpr", "null")).getName();
				
		exprBool.parent = parent;
		String debug = "new DebugObj(";
		debug += exprBool.first.getLine()+", ";
		debug += exprBool.first.getColumn()+", ";
		debug += exprBool.last.getLine()+", ";
		debug += exprBool.last.getColumn()+")";
		
		content = Tool.compile(
				"BoolExpr <%0> = new BoolExpr () {\n" +
				"public boolean eval() {\n" +
				 " return <%1>;\n"+
			    "}\n"+
			     " public DebugObj getDebugObj() { return <%2>; }\n"+
				"};",
				varExprBool,
				exprBool.compile(),
				debug
				);
		return content;
			 
	}
	public String buildCsp()throws CompilationException {
		// The "; " is written only when both parts exist, so "x > 0" with command "c?y" gives "x >
		// 0; c?y".
		return (exprBool != null ? exprBool.buildCsp() : "")+(exprBool == null || commandeES == null ? "" : "; ")+(commandeES != null ? commandeES.buildCsp() : "");
	}
}
