/*
 * Holds the package name that Package.setName passes in.
 */
package compilateur.javaLangage;

public class PackageDeclaration {
	
	String packageName;
	public PackageDeclaration(String name){
		packageName = name;
	}

}
