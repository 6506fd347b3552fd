/*
 * Structured assignment target such as A#(x,y,z): a constructor name and a list of sub-targets.
 * compileSimple builds a new Expression from the constructor name and each sub-target's simple
 * form, and compile copies the source value into that Expression.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

import java.util.Vector;

public class CibleStructuree extends VariableCible {

	public CibleStructuree(Commande parent) {
		super(parent);
	}

	/* cette classe gere les structures : exemple A#(x,y,z)
	 * = constructeur + liste de variableCible
	 */
	
	public Identifier constructeur;
	public Vector<VariableCible> liste=new Vector<VariableCible>();
	
	@Override
	public String compile(Expression source) throws CompilationException {
		
		return compileSimple()+".copyFrom("+source.compile()+")";
	}

	/**
	 * Construit une Expression à partir du constructeur et des sous-cibles
	 */
	@Override
	public String compileSimple() throws CompilationException {
		String content="";
		
		// Example: constructor A with sub-targets x and y yields new Expression("A", x', y'),
		// where x' and y' are the sub-targets' compileSimple output.
		content+="new Expression(\""+constructeur+"\"";
		
		for (VariableCible var : liste){
			content+=", "+var.compileSimple();
		}
		content+=")";
		
		
		return content;
	}
	
	

	@Override
	public String buildCsp() throws CompilationException {
		String content="";
		
		content+=constructeur.toString()+"(";
		for (int i=0; i<liste.size(); i++){
			content+=liste.get(i).buildCsp();
			if (i!=(liste.size()-1))
				content+=", ";
		}
			
		content+=")";
		
		
		return content;
	}
	
	
	/**
	 * Cette fonction permet de construire facilement une CibleStructuree
	 * pour l'astuce: a(b)=...
	 */
	public static CibleStructuree constructNewCible(VariableCible variableCible){
		// The wrapper shares the wrapped target's parent command, so scope lookups inside it stay
		// the same.
		CibleStructuree cible=new CibleStructuree(variableCible.parent);
		// The wrapped target becomes the only sub-target under the constructor name none.
		cible.constructeur=new Identifier("none");
		cible.liste=new Vector<VariableCible>();
		cible.liste.add(variableCible);
		return cible;
	}

	@Override
	public void changeVariable(String oldVar, String newVar) {
		// Only sub-targets are renamed; the constructor identifier is left unchanged.
		for (VariableCible cible : liste)
			cible.changeVariable(oldVar, newVar);
	}
	
	
}
