/*
 * Builds the alternatives of a guarded choice and submits them as one request to the shared
 * Controleur. After a successful select, getChoice and getRange give the number and index values
 * of the alternative that ran; getChoice is -1 when none ran.
 */
package lanlevik;

import java.util.Vector;

public class Select {

	CspThread source;
	
	private Vector<Garde> commands = new Vector<Garde>();
	
	private int choosen = -1;
	private int[] range = null;
	
	/**
	 * Debug range attached to the next added input or output, then reset to null.
	 */
	public DebugObj nextDebugObj = null;
	
	protected Select(CspThread source) {
		this.source = source;
	}
	
	public void addInput(int num, int[] range, BoolExpr garde, CspThread dest, Expression expr) {
			
		commands.add(new Garde(num, range, garde, new IOCommand(source, dest, IOType.INPUT, expr, nextDebugObj)));
		nextDebugObj = null;
	}
	
	public void addOutput(int num, int[] range, BoolExpr garde, CspThread dest, Expression expr) {
			
		commands.add(new Garde(num, range, garde, new IOCommand(source, dest, IOType.OUTPUT, expr, nextDebugObj)));
		nextDebugObj = null;
	}
	
	/**
	 * Leaves nextDebugObj for the next input or output.
	 */
	public void addSimpleGarde(int num, int[] range, BoolExpr garde) {
		commands.add(new Garde(num, range, garde, null));
	}
	
	public boolean select() {
		Garde[] tab = new Garde[commands.size()];
		commands.toArray(tab);
		
		// Flags are cleared so a repeated select cannot report an earlier choice.
		for (Garde cmd : commands) cmd.choosen = false;
		
		CspThread.controleur.manageCommands(source, tab);
		
		// At most one alternative is marked per call, so the first marked one is the choice.
		for (int i=0; i<tab.length; i++) {
			if (tab[i].choosen) {
				choosen = tab[i].num;
				range = tab[i].range;
				
				return true;
			}
		}

		// Nothing ran: all guards were false, all partners were dead, or the wait was interrupted.
		choosen = -1;
		return false;
	}
	
	public int getChoice() {
		return choosen;
	}
	
	public int[] getRange() {
		return range;
	}
}
