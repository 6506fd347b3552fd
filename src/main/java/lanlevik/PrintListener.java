/*
 * Receives each string a CspThread prints, as print is called.
 */
package lanlevik;

public abstract class PrintListener extends ValidableListener {
	public abstract void print(String str);
}
