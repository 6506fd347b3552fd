/*
 * Holds an ordered list of commands together with a CSP variable scope. A list built from a macro
 * links its scope to that macro's Java variables. A list built from another list chains its scope
 * to the parent's scope. compile turns each command into Java, with a debug check before it.
 */
package compilateur.cspLangage;

import antlr.Token;

import compilateur.CompilationException;
import compilateur.CspVar;
import compilateur.CspVarManager;

import java.util.Vector;

/**
 * Une liste de commandes peut être utilisés dans divers éléménets du langage (boucles, garde des processus, etc...),
 * elle contient des commandes {@link Commande} 
 */
public class ListeCommande extends LangageToken {
	/**
	 * Variable déclarée soit par le compilateur, soit par l'utilisateur
	 */
	public static class VariableItem {
		public static final int COMPILATEUR = 0;
		public static final int USER = 1;
		String name;
		Type type;
		public Macro parent;
		int type_def;
		int level = 0;
		public VariableItem(String name, int type_def, Macro parent) {
			super();
			this.name = name;
			this.type_def = type_def;
			this.parent = parent;
		}
		public VariableItem(String name, Type type, int type_def, Macro parent) {
			super();
			this.name = name;
			this.type = type;
			this.parent = parent;
			this.type_def = type_def;
		}
	}
	private CspVarManager cspVarList = new CspVarManager();
	Vector<Commande> liste = new Vector<Commande>();
	public ListeCommande listeParent = null;
	public Macro parentMacro = null;
	/**
	 * Top-level list; its scope is linked to the macro's Java variable manager.
	 */
	public ListeCommande(Macro parent) {
		this.parentMacro = parent;
		cspVarList.setLinkedManager(parent.getJavaVarList());
	}
	
	
	/**
	 * Nested list; lookups that miss here go on to the parent list's scope.
	 */
	public ListeCommande(ListeCommande parent) {
		this.listeParent = parent;
		cspVarList.setParentManager(parent.getCspVarList());
	}

	public CspVar getVar(String name) {
		CspVar v = cspVarList.searchVar(name);
		if (v == null) {
			return null;
		}
		// If the variable is not a define and its Java variable belongs to another manager, the
		// enclosing macro records it as external.
		if (!(v.getType() instanceof TypeDefine)) if (v.getLinkedVar().getParent() != cspVarList.getLinkedManager()) getMacroParent().putVariableExterne(v); 
		return v;
	}
	public Macro getMacroParent() {
		// Climbs parent lists until one built from a macro; the chain must end in such a list.
		return parentMacro != null ? parentMacro : listeParent.getMacroParent();
	}
	public void add(Commande c) {
		liste.add(c);
	}
	public void preCompile() {
		for (Commande cmd : liste) cmd.preCompile();
	}
	public String compile() throws CompilationException {
		String content = "";
		for (Commande cmd : liste) {
			// Sets the parent before compiling, because commands look up variables through this
			// list.
			cmd.parent = this;
			content += "if (debug (new DebugObj("+cmd.firstToken.getLine()+", ";
			content += cmd.firstToken.getColumn()+", ";
			content += cmd.lastToken.getLine()+", ";
			// The end column points at the last character of the last token. A token "end" at
			// column 10 gives 12. When debug returns true, the generated break is taken before the
			// command runs.
			content += (cmd.lastToken.getColumn()+cmd.lastToken.getText().length()-1)+"))) break;\n";
			content +=cmd.compile()+"\n";
		} 
		return content;
	}
	public void changeVariable(String oldVar, String newVar) {
		for (Commande cmd : liste) cmd.changeVariable(oldVar, newVar);
	}
	/**
	 * Needs a non-empty list; on an empty Vector, get throws.
	 */
	public Token getFirstToken() {
		return liste.get(0).firstToken;
	}
	public Token getLastToken() {
		return liste.get(liste.size()-1).lastToken;
	}
	
	public CspVarManager getCspVarList() {
		return cspVarList;
	}
}
