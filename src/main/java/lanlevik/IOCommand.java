/*
 * One half of a communication: the thread, its partner, the direction and the expression to send
 * or fill. Two commands match when their directions are opposite, each names the other's thread,
 * and their expressions match. perform then copies values from the output to the input and marks
 * both successful.
 */
package lanlevik;

public class IOCommand {
	
	public final CspThread source;
	public final CspThread dest;
	public final IOType ioType;
	public final Expression expr;
	/**
	 * False until perform runs for this command.
	 */
	private boolean success;
	
	public DebugObj debugObj;
	
	public IOCommand(CspThread source, CspThread dest, IOType ioType, Expression expr) {
		this(source, dest, ioType, expr, null);
	}
	
	public IOCommand(CspThread source, CspThread dest, IOType ioType, Expression expr, DebugObj debugObj) {
		this.source = source;
		this.dest = dest;
		this.ioType = ioType;
		this.expr = expr;
		
		this.debugObj = debugObj;
	}
	
	public void setSuccess(boolean b) {
		success = b;
	}
	
	public boolean getSuccess() {
		return success;
	}
	
	public boolean matches(IOCommand dest) {
		if (dest==null) return false;
		
		if (this.ioType.getComplement() != dest.ioType) return false;
		
		// P sending to Q matches only Q receiving from P.
		if (!(this.source == dest.dest && this.dest == dest.source)) return false;
		
		if (!(this.expr.matches(dest.expr))) return false;
		
		return true;
	}
	
	public void perform(IOCommand command) {
		
		// Whichever side is the input receives the copy, whichever command perform is called on.
		if (command.ioType == IOType.INPUT) {
			command.expr.copyFrom(this.expr);
		} else {
			this.expr.copyFrom(command.expr);
		}
		
		this.setSuccess(true);
		command.setSuccess(true);
	}
	
	@Override
	public String toString() {
		
		String descr = "";
		// Reads as source.dest, then ? for input or ! for output, e.g. P.Q!p(1).
		descr += source+"."+dest;
		descr += ioType == IOType.INPUT ? "?" : "!";
		descr += expr;
		
		return descr;
	}
	
}
