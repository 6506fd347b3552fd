/*
 * One alternative of a guarded command: an optional boolean guard, an optional input or output, or
 * both, plus the branch number and index values that Select reports when this alternative is
 * chosen.
 */
package lanlevik;

public class Garde {
	
	public final IOCommand ioCmd;
	public final BoolExpr bool;
	/**
	 * Set by the Controleur when this alternative runs; Select resets it before each call.
	 */
	protected boolean choosen = false;
	/**
	 * Stays -1 for plain input and output built with the two-argument constructor.
	 */
	protected int num = -1;
	protected int[] range = new int[0];
	
	private DebugObj debugObj;
	
	public Garde(BoolExpr garde, IOCommand ioCmd) {
		// At least one of guard and command is required.
		if ((garde==null) && ioCmd == null)
			throw new NullPointerException();
		
		this.bool = garde;
		this.ioCmd = ioCmd;
	}
	
	public Garde(int num, int[] range, BoolExpr garde, IOCommand ioCmd) {
		
		if ((garde==null) && ioCmd == null)
			throw new NullPointerException();
		
		this.num = num;
		this.range = range;
		this.bool = garde;
		this.ioCmd = ioCmd;
		
		// The debug range covers the guard and the command together when both exist; the
		// two-argument constructor leaves it null.
		if (bool != null && ioCmd != null)
			debugObj = bool.getDebugObj().fusionne(ioCmd.debugObj);
		else if (bool != null)
			debugObj = bool.getDebugObj();
		else
			debugObj = ioCmd.debugObj;
	}
	
	public boolean getSuccess() {
		// A guard-only alternative always counts as successful.
		if (ioCmd != null) {
			return ioCmd.getSuccess();
		} else {
			return true;
		}
	}
	
	@Override
	public String toString() {
		String descr = "";
		
		if (bool!=null) descr += bool.toString()+":";
		
		if (ioCmd!=null) descr += ioCmd.toString();
		
		return descr;
	}
	
	public DebugObj getDebugObj() {
		return debugObj;
	}
}
