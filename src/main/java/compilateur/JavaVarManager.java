package compilateur;

import compilateur.cspLangage.Type;

import util.VarAlreadyExistsException;
import util.VarManager;

public class JavaVarManager extends VarManager<JavaVar,CspVar> {

	
	/**
	 * Java keywords and the names the generated code itself uses are registered with a null type
	 * so that generated names cannot take them; the
	 * exception is ignored because the names are distinct and the manager starts empty.
	 */
	public JavaVarManager(){
		//on crée les mots réservés
		try {
			addVariable("package", null);	addVariable("import", null);
			addVariable("public", null);	addVariable("private", null); addVariable("protected", null);
			addVariable("class", null);	 addVariable("extends", null); addVariable("implements", null); addVariable("super", null);
			addVariable("try", null); addVariable("catch", null);
			addVariable("null", null);
			addVariable("new", null);
			addVariable("return", null);
			addVariable("for", null);
			addVariable("while", null); addVariable("until", null);
			addVariable("continue", null); addVariable("break", null);
			addVariable("this", null);
			addVariable("case", null); addVariable("default", null); addVariable("if", null); addVariable("else", null);
			addVariable("throw", null); addVariable("throws", null);
			addVariable("final", null);
			addVariable("void", null);
			addVariable("abstract", null); addVariable("assert", null); addVariable("boolean", null); addVariable("byte", null);
			addVariable("char", null); addVariable("const", null); addVariable("do", null); addVariable("double", null);
			addVariable("enum", null); addVariable("false", null); addVariable("finally", null); addVariable("float", null);
			addVariable("goto", null); addVariable("instanceof", null); addVariable("int", null); addVariable("interface", null);
			addVariable("long", null); addVariable("native", null); addVariable("short", null); addVariable("static", null);
			addVariable("strictfp", null); addVariable("switch", null); addVariable("synchronized", null);
			addVariable("transient", null); addVariable("true", null); addVariable("volatile", null);
			//noms utilisés par le code généré (variable du catch de sleep, classe CspThread)
			addVariable("e", null); addVariable("success", null); addVariable("Math", null); addVariable("Thread", null);
		} catch (VarAlreadyExistsException e) {
			
		}
	}
	
	
	@Override
	protected JavaVar provideVar(String name, Type type,
			VarManager<JavaVar, CspVar> parent) {
		return new JavaVar(name, type, parent);
	}

	
	
}
