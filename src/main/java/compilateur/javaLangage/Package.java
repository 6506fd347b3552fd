/*
 * Collects class objects under an optional package declaration made by setName, keeping class
 * names unique.
 */
package compilateur.javaLangage;

import java.util.Iterator;
import java.util.Vector;

public class Package {
	
	PackageDeclaration pDeclaration = null;
	Vector<ClassObject> classes = new Vector<ClassObject>();

	
	public Package() {
		
	}
	
	
	public void setName(String name){
		pDeclaration = new PackageDeclaration(name);
	}
	
	public void generateCode(String dir){
		
	}
	
	//Ajoute une classe au Vector 
	public void addClassObject(ClassObject classObj) throws JavaLangageException{
		
		// The check runs before adding, so two classes with one name are never stored; only an
		// accepted class gets its parent set.
		if(findClassObject(classObj.getName()) != null ){
			throw new JavaLangageException("Une classe porte déjà le nom " +  classObj.getName());
		} //sinon ajouter
		classes.add(classObj);
		classObj.setPackageParent(this);
	}
	
	/**
	 * Linear scan by exact name; returns null when none matches.
	 */
	public ClassObject findClassObject(String name){
		Iterator<ClassObject> iterator = classes.iterator();
		while(iterator.hasNext()){
			ClassObject cObj = iterator.next();
			if(cObj.getName().equals(name)){
				return cObj;
			}
		}
		return null;
	}
}
