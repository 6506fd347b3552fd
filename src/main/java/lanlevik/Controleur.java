/*
 * Pairs the input and output commands of CspThreads under one lock. A thread hands its
 * alternatives to manageCommands. If any is ready, one is picked at random; when it communicates,
 * it is performed against the partner's stored command and the partner is woken. Otherwise the
 * thread's open commands are stored in its ThreadCtrl and it blocks on that semaphore. fireDeath
 * drops stored commands aimed at a dead thread and wakes any owner left with none.
 */
package lanlevik;

import java.util.Vector;
import java.util.concurrent.Semaphore;

public class Controleur {
	
	/**
	 * Single lock over every thread's command list, held whenever commands are matched, stored or
	 * removed.
	 */
	private Semaphore mutexList = new Semaphore(1);
	
	public void manageCommands(CspThread source, Garde...commands) {
		
		Vector<DebugObj> listeDebug = new Vector<>();
		
		if (commands.length > 1) {
			for (Garde cmd : commands) listeDebug.add(cmd.getDebugObj());
			source.debug(DebugObj.toArray(listeDebug));
		}
		
		mutexList.acquireUninterruptibly();
		
		ThreadCtrl sourceCtrl = source.ctrl;
		
		Vector<Garde> execCmds = getExecutableCommands(commands);
		
		if (execCmds.size() == 0) {
			
			// No partner ready yet: register the open commands and wait to be woken up
			Vector<Garde> toAdd = new Vector<>();
			for (Garde cmd : commands) {
				// A command is stored only if its guard holds, it communicates, and its partner is
				// not dead.
				if ((cmd.bool == null || cmd.bool.eval()) && cmd.ioCmd != null && !cmd.ioCmd.dest.ctrl.dead)
					toAdd.add(cmd);
			}
			
			// When nothing can fire, the caller returns at once with no command chosen.
			if (toAdd.size() > 0) {
								
				sourceCtrl.setCommandList(toAdd);
				// Released before blocking so the partner can enter and complete the exchange.
				mutexList.release();
				
				if (commands.length > 1) {
					listeDebug.removeAllElements();
					for (Garde cmd : toAdd) listeDebug.add(cmd.ioCmd.debugObj);
					source.debug(DebugObj.toArray(listeDebug));
				}
				
				try {
					// Woken by a partner that performed a stored command, or by fireDeath; an
					// interrupt simply returns.
					sourceCtrl.sem.acquire();
				} catch (InterruptedException e) {}
			} else {
				mutexList.release();
			}
		} else {
			// With 3 ready commands, for example, the index is 0, 1 or 2 with equal chance.
			Garde cmd = execCmds.get((int) (Math.random() * execCmds.size()));
			
			if (commands.length > 1) {
				source.debug(cmd.getDebugObj());
			}
			
			cmd.choosen = true;
			
			if (cmd.ioCmd != null) {
				
				ThreadCtrl destCtrl = cmd.ioCmd.dest.ctrl;
				
				// Never null here, since the match was found while the same lock was held.
				Garde otherCmd = destCtrl.findMatch(cmd);
				
				cmd.ioCmd.perform(otherCmd.ioCmd);
				
				otherCmd.choosen = true;
				
				// Clearing the partner's other alternatives keeps any other thread from matching
				// them.
				destCtrl.commands.removeAllElements();
				destCtrl.sem.release();
			} 
			
			mutexList.release();
		}
	}
	
	/**
	 * An open command is executable without communication, or when its partner is waiting with a
	 * matching command.
	 */
	private Vector<Garde> getExecutableCommands(Garde[] commands) {
		
		Vector<Garde> list = new Vector<>();
		
		for (Garde cmd : commands) {
			if (cmd.bool == null || cmd.bool.eval()) {
				if (cmd.ioCmd == null) {
					list.add(cmd);
				} else {
					ThreadCtrl destCtrl = cmd.ioCmd.dest.ctrl;
					
					if (
							(destCtrl.commands.size() != 0) &&
							(destCtrl.findMatch(cmd) != null)
					) {
							
						list.add(cmd);
					}
				}
			} 
		}
		
		return list;
	}
	
	public void fireDeath(CspThread thread) {
		
		mutexList.acquireUninterruptibly();
		
		thread.ctrl.dead = true;
		
		// threadList is locked while walked, since other threads add to it as they start
		synchronized (CspThread.threadList) {
			for (CspThread th : CspThread.threadList) {
				if (th.ctrl.commands.size() > 0) {
					// Copied to an array first so entries can be removed from the list while
					// walking it.
					Garde[] tab = new Garde[th.ctrl.commands.size()];
					th.ctrl.commands.toArray(tab);
					for (Garde cmd : tab) {
						if (cmd.ioCmd != null && cmd.ioCmd.dest == thread)
							th.ctrl.commands.remove(cmd);
					}
					// A thread waiting only on the dead one wakes with nothing chosen, so its call
					// reports failure.
					if (th.ctrl.commands.size() == 0)
						th.ctrl.sem.release();
				}
			}
		}
		
		mutexList.release();
	}
}
