/*
 * Callback for the source ranges a CspThread reports through debug.
 */
package lanlevik;

public abstract class DebugListener extends ValidableListener {
	
	public abstract void debug(DebugObj...debugObjs);
	
}
