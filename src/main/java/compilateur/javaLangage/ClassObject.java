/*
 * Named class entry of a package; its parent link is set when a Package accepts it, and
 * generateCode yields an empty string.
 */
package compilateur.javaLangage;

public class ClassObject {
	
	private Package parent; 
	private String name;
	
	
	public ClassObject(String name) {
		this.name = name;
	}
	
	public void setPackageParent(Package parentPackage){
		parent = parentPackage;
	}
	
	public String generateCode(){
		return "";
	}
	
	public String getName() {
		return name;
	}


}
