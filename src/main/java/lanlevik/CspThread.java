/*
 * Base class for a process that exchanges values with others through synchronous input and output,
 * all routed through one shared Controleur. Each instance adds itself to a global registry at
 * construction; the Controleur walks that registry when a thread dies, and terminateAll uses it to
 * interrupt every thread. A subclass supplies run. start notifies new-thread listeners and then
 * launches a Java thread, and fireDeath releases partners blocked on this thread. Print, debug and
 * block listeners let a front end mirror console output and follow source ranges given as line and
 * column bounds.
 */
package lanlevik;

import java.awt.Point;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;


public abstract class CspThread implements Runnable {
	
	/**
	 * Shared with Controleur.fireDeath; any walk over it must hold its lock.
	 */
	protected final static Collection<CspThread> threadList = Collections.synchronizedCollection(new Vector<CspThread>());
	
	/**
	 * Single matcher shared by all threads, so every exchange is serialised by its lock.
	 */
	public final static Controleur controleur = new Controleur();
	
	/**
	 * Holds the command list, semaphore and dead flag that the Controleur reads and changes for
	 * this thread.
	 */
	protected final ThreadCtrl ctrl = new ThreadCtrl();
	
	private static Collection<NewThreadListener> newThreadListeners = Collections.synchronizedCollection(new Vector<NewThreadListener>());
		
	private static Collection<EndThreadListener> endThreadListeners = Collections.synchronizedCollection(new Vector<EndThreadListener>());
	
	private static boolean sortieConsoleStd = true;
	
	private Thread thread;
	private String name = "";
	
	/**
	 * Value returned by join once the thread ends.
	 */
	protected boolean success = false;
	
	private Collection<PrintListener> printListeners = new Vector<PrintListener>();
	
	private Collection<DebugListener> debugListeners = new Vector<DebugListener>();
	private Collection<DebugListener> blockListeners = new Vector<DebugListener>();
	
	private Point firstPoint = new Point(0, 0);
	private Point lastPoint = new Point(0, 0);
	
	private String consoleBuffer = "";
	/**
	 * Most recent ranges passed to debug; fireDeath sets it to null.
	 */
	private DebugObj[] lastDebugObjs = null;
	
	/**
	 * Set by terminate; once true, debug stops calling block listeners.
	 */
	private boolean mustStop = false;
	
	/**
	 * Null until setCompleteName is called.
	 */
	private String completeName;
	
	
	public CspThread() {
		threadList.add(this);
	}
	
	@Override
	public void finalize() {
		threadList.remove(this);
	}
	
	public CspThread(String name) {
		this();
		this.name = name;
	}
	
	/**
	 * Blocks until a partner performs the exchange; returns false if the partner died first or the
	 * wait was interrupted.
	 */
	public boolean input(CspThread cible, Expression expr) {
		Garde cmd = new Garde(null, new IOCommand(this, cible, IOType.INPUT, expr));
		CspThread.controleur.manageCommands(this, cmd);
		return cmd.getSuccess();
	}
	
	/**
	 * Same as input, with this thread as the sender.
	 */
	public boolean output(CspThread cible, Expression expr) {
		Garde cmd = new Garde(null, new IOCommand(this, cible, IOType.OUTPUT, expr) );
		CspThread.controleur.manageCommands(this, cmd);
		return cmd.getSuccess();
	}
	
	public Select getNewSelect() {
		return new Select(this);
	}
	
	/**
	 * Sends a null debug set, clears this thread's listeners, then lets the Controleur release
	 * partners waiting on it.
	 */
	public void fireDeath() {
		debug((DebugObj[]) null);
		
		clear();
		fireDeath(this);
	}
	
	private void fireDeath(CspThread thread) {
		
		controleur.fireDeath(thread);
		
		synchronized (endThreadListeners) {
			// Listeners run after the Controleur update, so waiting partners are already released.
			for (EndThreadListener listener : endThreadListeners) listener.endThread(thread);
		}
	}
	
	public void start() {
		
		synchronized (newThreadListeners) {
			// Listeners are told before the Java thread starts, so they can attach to this thread
			// before run prints anything.
			for (NewThreadListener listener : newThreadListeners) listener.newThread(this);
		}
		
		this.thread = new Thread(this);
		this.thread.start();
	}
	
	public String getName() {
		if (name.equals("")) {
			return this.getClass().getSimpleName();
		}
		return name;
	}
	
	/**
	 * Must follow start; an interrupt of the caller returns early with the current success value.
	 */
	public boolean join() {
		try {
			thread.join();
		} catch(InterruptedException e) {}
		
		return success;
	}
	
	public void print(Object obj) {
		// The buffer keeps all output for getConsoleBuffer, whatever listeners are attached.
		consoleBuffer += obj.toString();
		synchronized (printListeners) {
			for (PrintListener listener : printListeners) listener.print(obj.toString());
		}
		if (sortieConsoleStd) System.out.print(obj);
	}
	
	public String getConsoleBuffer() {
		return consoleBuffer;
	}
	
	public void addPrintListener(PrintListener listener) {
		printListeners.add(listener);
	}
	
	public void removePrintListener(PrintListener listener) {
		printListeners.remove(listener);
	}
	
	public static void addNewThreadListener(NewThreadListener listener) {
		newThreadListeners.add(listener);
	}
	
	public static void removeNewThreadListener(NewThreadListener listener) {
		newThreadListeners.remove(listener);
	}
	
	public static void addEndThreadListener(EndThreadListener listener) {
		endThreadListeners.add(listener);
	}

	public static void removeEndThreadListener(EndThreadListener listener) {
		endThreadListeners.remove(listener);
	}
	
	public String toString() {
		return this.getName();
	}
	
	protected void setThreadBounds(int l1, int c1, int l2, int c2) {
		// Points store the column as x and the line as y.
		firstPoint = new Point(c1, l1);
		lastPoint = new Point(c2, l2);
	}
	
	public Point getFirstPoint() {
		return firstPoint;
	}
	
	public Point getLastPoint() {
		return lastPoint;
	}
	
	public void addDebugListener(DebugListener listener) {
		synchronized (debugListeners) {			
			debugListeners.add(listener);
		}
	}
	public void removeDebugListener(DebugListener listener) {
		synchronized (debugListeners) {
			debugListeners.remove(listener);
		}
	}
	
	public void addBlockListener(DebugListener listener) {
		synchronized (blockListeners) {			
			blockListeners.add(listener);
		}
	}
	public void removeBlockListener(DebugListener listener) {
		synchronized (blockListeners) {
			blockListeners.remove(listener);
		}
	}
	
	/**
	 * Debug listeners are always called; block listeners are skipped, and true is returned, once a
	 * stop is requested.
	 */
	public boolean debug(DebugObj...debugObjs) {
		lastDebugObjs = debugObjs;
		
		synchronized(debugListeners) {			
			for (DebugListener listener : debugListeners) listener.debug(debugObjs);
		}
		
		if (getMustStop()) return true;
		
		synchronized(blockListeners) {			
			for (DebugListener listener : blockListeners) listener.debug(debugObjs);
		}
		
		return false;
	}
	
	/**
	 * Synchronized because terminate sets the flag from another thread.
	 */
	public synchronized boolean getMustStop() {
		return mustStop;
	}
	
	public synchronized void setMustStop(boolean b) {
		mustStop = b;
	}
	
	public static void terminateAll() {
		// threadList is locked while walked, since other threads add to it as they start
		synchronized (threadList) {
			for (CspThread thread : threadList) {
				thread.terminate();
			}
		}
	}
	
	private void terminate() {
		
		// A thread never started has no Java thread and is skipped; interrupt wakes one that is
		// blocked on its semaphore.
		if (thread != null) {
			setMustStop(true);
			thread.interrupt();
		}
	}
	
	/**
	 * Name P with indices 2 and 3 gives P[2, 3]; with no indices it gives just P.
	 */
	protected void setCompleteName(int...indices) {
		this.completeName = this.getName();
		if (indices.length > 0) {
			this.completeName += "[";
			
			for (int i=0; i<indices.length; i++) {
				if (i!= 0) this.completeName += ", ";
				this.completeName += indices[i];
			}
			this.completeName += "]";
		}
	}
	
	public String getCompleteName() {
		return this.completeName;
	}
	
	public DebugObj[] getLastDebugObjs() {
		return lastDebugObjs;
	}
	
	public void clear() {
		printListeners.clear();
		debugListeners.clear();
		blockListeners.clear();
	}
	
	/**
	 * Afterwards, earlier threads are no longer reached by fireDeath or terminateAll.
	 */
	public static void flushEverything() {
		for (CspThread cspThread : threadList) cspThread.clear();
		threadList.clear();
		newThreadListeners.clear();
		endThreadListeners.clear();
	}
	
	public static void setSortieConsoleStd(boolean b) {
		sortieConsoleStd = b;
	}
	
}
