package compilateur.cspLangage;

import compilateur.CompilationException;
import compilateur.CspVar;

import java.util.Vector;

/**
 * Les label représentent les appels de processus dans un programme
 */
public class LabelProcessus extends LangageToken {
	/**
	 * Le nom du processus doit correspondre à son nom dans la déclaration
	 */
	public Identifier nomProcessus;
	/**
	 * Indices du processus appelé
	 */
	public Vector<IndiceLabel> listeIndice;
	/**
	 * Commande contenant le label
	 */
	public Commande parent;
	public LabelProcessus(Commande cmd) {
		parent = cmd;
	}
	public String compile() throws CompilationException {
		String content = "";
		// getVar may return null for an unknown name, which would throw here.
		CspVar var = parent.parent.getVar(nomProcessus.toString());
		content += var.getLinkedVar().getName();
		if (listeIndice != null) {
			for (IndiceLabel indice : listeIndice) {
				// Each index appends its range's simple form to the process variable name.
				content += indice.range.compileSimple();
			}
		}
		return content;
	}

	/**
	 * Compile les indices du processus de cette façon
	 * for(i = 0 ; i < taille ; ++i)
	 * processus[i][j]...
	 * @param forBody Corps des boucles
	 * @return
	 * @throws CompilationException
	 */
	public String compileForIndices(String forBody) throws CompilationException{
		String content = "";
		content = forBody;
		if (listeIndice != null) {
			// Loops are wrapped from the last index outward, so the first index becomes the
			// outermost loop.
			for (int i = listeIndice.size()-1 ; i >= 0; --i) {
				content = compileFor(listeIndice.get(i).range.compileFor(), content);
			}
		}
		return content;
	}
	private String compileFor(String forDecl, String body){
		String content = "";
		content += forDecl+"{\n";
			content += body+"\n";
		content +="}";
		return content;
	}
	public String buildCsp()throws CompilationException {
		String content = "";
		content += nomProcessus.toString();
		if (listeIndice != null) {
			// Brackets appear whenever listeIndice is non-null, even if it is empty.
			content += "[";
			for(int i = 0 ; i < listeIndice.size() ; ++i) {
				if (i != 0) content += ", ";
				content += listeIndice.get(i).range.buildCsp();
			}
			content += "]";
		}
		return content;
	}
	public void changeVariable(String oldVar, String newVar) {
		nomProcessus.changeVariable(oldVar, newVar);
		if (listeIndice != null) {
			for (IndiceLabel indice : listeIndice) {
				indice.changeVariable(oldVar, newVar);
			}
		}
	}
}
