/*
 * Type of a variable holding a process: the declaration uses the process's command-list identifier
 * plus one array level per label index, the default is null, and assigning or reading it raises a
 * CompilationException.
 */
package compilateur.cspLangage;

import compilateur.CompilationException;

public class TypeProcessus extends Type{

	public Processus p;

	public TypeProcessus(Processus p){
		this.p = p;
	}

	/**
	 * Example: idListeCommande Cmd, two label indices and var x give "Cmd [][]x"; a null index
	 * list gives "Cmd x".
	 */
	public String compileDeclaration(String var) {
		String content = "";
		
		content += p.idListeCommande+" ";
		
		if(p.label.listeIndice != null){
			for(int i = 0; i < p.label.listeIndice.size(); i++){
				content += "[]";
			}
		}
		
		content+= var;
		
		return content;
	}
	
	public String compileDefaultValueConstructeur() throws CompilationException{
		return "null";
	}

	
	@Override
	public String compileAffect(String var, String contentSource) throws CompilationException {
		throw new CompilationException("pas d'affectation sur un processus ^^");
	}

	public String buildCsp() throws CompilationException{
		//vide
		return null;
	}

	@Override
	public String compileGet(String var) throws CompilationException {
		throw new CompilationException("pas d'affectation sur un processus ^^");
	}


	/**
	 * Equal only when both wrap the very same Processus object.
	 */
	@Override
	public boolean equals(Type t) {
		if(t instanceof TypeProcessus && ((TypeProcessus)t).p == p){
			return true;
		}
		return false;
	}
	
	

}
