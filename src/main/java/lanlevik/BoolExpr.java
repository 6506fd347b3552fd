/*
 * Guard condition tested before a command may run, with its debug location.
 */
package lanlevik;

public interface BoolExpr {
	
	boolean eval();
	
	DebugObj getDebugObj();
}
