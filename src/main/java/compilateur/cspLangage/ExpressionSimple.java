package compilateur.cspLangage;

import antlr.Token;

import compilateur.CompilationException;

import java.util.HashMap;

public class ExpressionSimple extends Expression{
	/**
	 * Association des opérateurs CSP aux opérateurs Java
	 */
	private static HashMap<String, String> opAsso = new HashMap<String, String>();
	public Token operateur = null;
	public ExpressionSimple rightMember = null;
	public ExpressionSimple leftMember = null;
	/**
	 * Token indiquant la position dans le fichier source de la première partie de l'expression composant celle-ci
	 */
	public Token first;
	/**
	 * Token indiquant la position dans le fichier source de la dernière partie de l'expression composant celle-ci
	 */
	public Token last;
	
	static {
		// CSP operators missing from this table pass through unchanged, e.g. "<" stays "<".
		opAsso.put("=", "==");
		opAsso.put("mod", "%");
		opAsso.put("&", "&&");
		opAsso.put("|", "||");
		opAsso.put("/=", "!=");
	}
	public ExpressionSimple(Commande parent) {
		this.parent = parent;
	}
	public String toString () {
		String result = "(";
		result += leftMember != null ? leftMember.toString() : "null";
		result += ", ";
		result += operateur != null ? operateur.getText() : "null";
		result += ", ";
		result += rightMember != null ? rightMember.toString() : "null";
		result += ")";
		return result;
	}
	public String compile() throws CompilationException {
		String content = "";
		// Children inherit the parent before compiling so their variable lookups use the same
		// scope.
		rightMember.parent = parent;
		leftMember.parent = parent;
		String leftCompile = leftMember.compile();
		// A left side ending in ".get()" is a wrapped object, so "=" and "/=" become equals() instead
		// of reference comparison with == and !=.
		boolean different = operateur.getText().equals("/=");
		if ((operateur.getText().equals("=") || different) && leftCompile.endsWith(".get()")) {
			content += "("+(different ? "!" : "")+leftCompile+".equals("+rightMember.compile()+"))";
		} else {
			// The left member is compiled a second time here; compile must stay free of side
			// effects for this to be harmless.
			content += "("+leftMember.compile()+getOpAsso(operateur.getText())+rightMember.compile()+")";
		}
		return content;
	}
	public String compileConstructeur() throws CompilationException {
		String content = "";
		// Wraps the Java value in a CspData, e.g. "(a+1)" becomes "CspData.newCspData((a+1))".
		content += "CspData.newCspData("+compile()+")";
		return content;
	}
	public String buildCsp()throws CompilationException {
		String content = "";
		content += "("+leftMember.buildCsp()+operateur.getText()+rightMember.buildCsp()+")";
		return content;
	}
	public void changeVariable(String oldVar, String newVar) {
		// The operator token is renamed too if its text matches oldVar.
		if (operateur.getText().equals(oldVar)) operateur.setText(newVar);
		rightMember.changeVariable(oldVar, newVar);
		leftMember.changeVariable(oldVar, newVar);
	}
	/**
	 * Convertit un opérateurs CSP en opérateur Java 
	 * @param op Opérateurs CSP
	 * @return Opérateurs Java
	 */
	public static String getOpAsso(String op){
		String newOp;
		newOp = opAsso.get(op);
		return newOp!=null?newOp:op;
	}
}
