/*
 * Keeps the variables of one scope in a list, chained to a parent manager whose lists are searched
 * after this one, and optionally paired with a linked manager of a second variable kind. A
 * variable can be created with a twin in the linked manager, both ends pointing at each other, and
 * removing either end clears the link and removes the twin.
 */
package util;

import compilateur.Tool;
import compilateur.cspLangage.Type;

import java.util.Iterator;
import java.util.Vector;

public abstract class VarManager<VarType extends Var, VarTypeLinked extends Var> {

	private Vector<VarType> varList = new Vector<VarType>();

	private VarManager<VarTypeLinked,VarType> linkedManager = null;

	private VarManager<VarType,VarTypeLinked> parent = null;


	public VarManager() {
	}

	public VarManager(VarManager<VarType,VarTypeLinked> parent) {
		setParentManager(parent);
	}

	/**
	 * Subclasses build the concrete variable; the manager passed here becomes the variable's
	 * parent, which removeVar(String) relies on.
	 */
	protected abstract VarType provideVar(String name, Type type, VarManager<VarType,VarTypeLinked> manager);


	public VarType addVariable(String name, Type type) throws VarAlreadyExistsException {
		// The check covers the whole parent chain, so reusing a name from an enclosing manager
		// also throws.
		if (isVarInside(name))
			throw new VarAlreadyExistsException("La variable "+name+" est déja déclarée");
		VarType v = provideVar(name,type,this);
		varList.add(v);
		return v;
	}

	public VarType addLinkedVariable(String name, Type type, Type typeLinked) throws VarAlreadyExistsException {
		// The linked manager may come from an ancestor; both null checks run before anything is
		// added.
		VarManager<VarTypeLinked,VarType> linkedManager = getLinkedManager();
		if (linkedManager==null)
			throw new NullPointerException("Aucun linkedManager déclaré !");
		if (typeLinked==null)
			throw new NullPointerException("Attention : il est fortement conseillé de définir un type pour CHAQUE variable");
		VarType v = addVariable(name,type);
		// The twin may get a different name, since obtainVar renames it until no manager in its
		// chain holds it.
		v.linkTo(linkedManager.obtainVar(name,typeLinked));
		return v;
	}

	public boolean isVarInside(String name) {
		if (searchVar(name)!=null)
			return true;
		return false;
	}

	/**
	 * Indique si une variable est déjà déclarée dans le procédé actuel, sans chercher dans les parents.
	 */
	public boolean isVarInsideThis(String name) {
		if (searchVarInThis(name)!=null)
			return true;
		return false;
	}

	public VarType obtainVar(String name, Type type) throws VarAlreadyExistsException {
		String newName = name;
		// Each clash passes the name through Tool.createNewName again, until searchVar finds
		// nothing.
		while (searchVar(newName)!=null) {
			newName = Tool.createNewName(newName);
		}
		return addVariable(newName,type);
	}

	public void setLinkedManager(VarManager<VarTypeLinked,VarType> varManager) {
		this.linkedManager = varManager;
	}

	public void setParentManager(VarManager<VarType,VarTypeLinked> parent) {
		this.parent = parent;
	}

	public VarManager getParentManager() {
		return parent;
	}

	public String toString() {
		String descr = null;
		for (Var v:varList) {
			if (descr!=null)
				descr += ", "+v.getName();
			else
				descr = v.getName();
		}
		return "["+descr+"]";
	}

	protected VarType searchVarInThis(String name) {
		VarType var;
		for (Iterator<VarType> i = varList.iterator(); i.hasNext();) {
			var = i.next();
			if (var.getName().equals(name))
				return var;
		}
		return null;
	}

	public VarType searchVar(String name) {
		VarType v = searchVarInThis(name);
		if (v!=null)
			return v;
		if (parent!=null)
			return parent.searchVar(name);
		return null;
	}

	/**
	 * Matched by name only: 0 means found here, 1 in the parent, and so on, or -1 when no manager
	 * in the chain holds it.
	 */
	public int getVarLevel(Var var) {
		Var v = searchVarInThis(var.getName());
		if (v!=null)
			return 0;
		if (parent!=null)
			return parent.getVarLevel(var,1);
		return -1;
	}
	private int getVarLevel(Var var, int level) {
		Var v = searchVarInThis(var.getName());
		if (v!=null)
			return level;
		if (parent!=null)
			return parent.getVarLevel(var,level+1);
		return -1;
	}

	/**
	 * Unlike getLinkedManager, this one does not climb to the parents.
	 */
	public VarManager<VarTypeLinked,VarType> getThisLinkedManager() {
		return linkedManager;
	}

	public VarManager<VarTypeLinked,VarType> getLinkedManager() {
		if (linkedManager!=null)
			return linkedManager;
		if (parent!=null)
			return parent.getLinkedManager();
		return null;
	}

	public void setParentManagerOnly(VarManager<VarType,VarTypeLinked> cspVarList) {
		this.parent = cspVarList;
	}

	public void removeVar(String name) {
		// The variable may belong to a parent manager, and is removed by the manager that holds it;
		// a name that is not found throws.
		VarType v = searchVar(name);
		// Removal goes to the manager the variable records as its parent, not necessarily this
		// one.
		v.getParent().removeVar(v);
	}
	public void removeVar(VarType v) {
		varList.remove(v);
		VarTypeLinked v2 = (VarTypeLinked) v.linkedVar;
		// Both link ends are cleared before the twin is removed, so the twin's removal finds no
		// link and does not call back here.
		v.linkedVar = null;
		if (v2!=null) {
			v2.linkedVar = null;
			getLinkedManager().removeVar(v2);
		}
	}

	protected Vector<VarType> getVarList() {
		return varList;
	}

}
