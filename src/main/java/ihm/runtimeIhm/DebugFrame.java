/*
 * Shows CSP source text and highlights in it the positions that each attached thread reports
 * through debug events. Each thread owns a vector of highlight tags in highlighters. manageDebug
 * removes that thread's old tags and adds one per DebugObj, turning each (column, line) position
 * into a text offset relative to the origin point first. The one-argument constructor shows the
 * whole text with origin (1,1). The varargs constructor shows only the slice between the first
 * thread's first and last points, and requires all threads to share one class. Closing hides the
 * frame and, outside general mode, invalidates its listeners.
 */
package ihm.runtimeIhm;

import lanlevik.CspThread;
import lanlevik.DebugListener;
import lanlevik.DebugObj;
import lanlevik.ValidableListener;

import java.awt.Font;
import java.awt.Point;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.InvalidAttributeValueException;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

@SuppressWarnings("serial")
public class DebugFrame extends JInternalFrame {

	public static final Font DEFAULT_FONT = new Font("courier new", Font.BOLD, 12);

	private static final int DEFAULT_TAB_SIZE = 4;

	private DebugWindow debugWindow;
	/**
	 * One vector of highlight tags per attached thread; the keys also serve as the thread list
	 * when the title is rebuilt.
	 */
	private Map<CspThread, Vector<Object>> highlighters = new HashMap<CspThread, Vector<Object>>();
	private JScrollPane scroll;
	private JTextArea area;
	/**
	 * Line (y) and column (x) of the first character in the area; every debug position is
	 * translated relative to this point.
	 */
	private Point first;
	private boolean modeGeneral = false;
	private Collection<ValidableListener> listeners = Collections.synchronizedCollection(new Vector<ValidableListener>());

	public DebugFrame(DebugWindow debugWindow) {
		super("",true,true,true,true);
		this.debugWindow = debugWindow;

		initUI();

		area.setText(debugWindow.getCspText());
		first = new Point(1,1);
	}

	private void initUI() {
		area = new JTextArea();
		area.setHighlighter(new MyHighlighter());
		area.setFont(DEFAULT_FONT);
		area.setTabSize(DEFAULT_TAB_SIZE);
		scroll = new JScrollPane(area);
		setModeGeneral(false);
		setContentPane(scroll);
		area.setEditable(false);

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);


		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				// General frames keep their listeners, so they go on tracking threads while
				// hidden.
				if (!modeGeneral)
					closeListeners();
				setVisible(false);
			}
		});
	}

	/**
	 * Clears every listener's valid flag, so later debug events for this frame are ignored.
	 */
	private void closeListeners() {
		for (ValidableListener listener : listeners) {
			listener.valid.set(false);
		}
		setVisible(false);
	}

	/**
	 * Debug avec affichage partiel du texte CSP, entre le premier et le dernier point du premier thread.<br>
	 * Les threads doivent tous être du même type.
	 * @throws InvalidAttributeValueException si aucun thread n'est donné ou s'ils ne sont pas du même type
	 */
	public DebugFrame(DebugWindow debugWindow, CspThread ... threads) throws InvalidAttributeValueException {
		super("",true,true,true,true);
		this.debugWindow = debugWindow;

		initUI();

		if (threads.length == 0)
			throw new InvalidAttributeValueException("Au moins un thread doit être rattaché à la fenetre, ou utiliser l'autre constructeur");
		
		@SuppressWarnings("rawtypes")
		Class theClass = threads[0].getClass();
		
		for (CspThread thread : threads)
			if (!thread.getClass().equals(theClass))
				throw new InvalidAttributeValueException("Les threads a associer à une fenetre de debug doivent être de même type!");
		
		// The area holds only the slice starting at this point, so manageDebug offsets are
		// computed from it instead of from (1,1).
		first = threads[0].getFirstPoint();
		area.setText(debugWindow.getCspText(threads[0].getFirstPoint(), threads[0].getLastPoint()));
		for (CspThread thread : threads)
			addThread(thread);
	}

	/**
	 * Mets à jour les surbrillances du thread : supprime les anciennes et les recrée toutes.
	 */
	private synchronized void manageDebug(CspThread source, DebugObj[] debugObjs) {
		try {
			// The thread must already have been registered by addThread; otherwise highs is null
			// and the whole update is dropped by the outer catch.
			Vector<Object> highs = highlighters.get(source);

			for (Object hObj : highs)
				area.getHighlighter().removeHighlight(hObj);
			// The vector is reused, so after this loop it holds only the tags added by this call.
			highs.removeAllElements();

			if (debugObjs != null)
				for (DebugObj dObj : debugObjs)
					try {
						int off1 = area.getLineStartOffset(dObj.first.y - first.y) + (dObj.first.y != first.y ? dObj.first.x - 1 : dObj.first.x - first.x);
						// The end uses x instead of x - 1 (x - first.x + 1 on the first line), so
						// the character at the last position is included in the highlight.
						int off2 = area.getLineStartOffset(dObj.last.y - first.y) + (dObj.last.y != first.y ? dObj.last.x : dObj.last.x - first.x + 1);
						// The colour is read on each update, so a colour change applies to a
						// thread's highlights the next time that thread reports.
						highs.add(area.getHighlighter().addHighlight(off1, off2, new DefaultHighlighter.DefaultHighlightPainter(debugWindow.getDebugColor())));
					} catch (BadLocationException e) {
					}
			// Repaints the whole desktop so the highlight change shows at once.
			debugWindow.getDesktop().repaint();
		} catch (Exception e) {
		}
	}

	/**
	 * Rattache un thread à la fenêtre et affiche ses dernières positions de debug.
	 */
	public void addThread(final CspThread thread) {
		// The vector is created before manageDebug runs, which relies on it being present.
		highlighters.put(thread, new Vector<Object>());
		if (!modeGeneral)
			setTitle(getTitle() + " " + thread.getCompleteName());
		// Shows the thread's current positions right away instead of waiting for its next debug
		// event.
		manageDebug(thread, thread.getLastDebugObjs());

		DebugListener listener = new DebugListener() {
			@Override
			public void debug(DebugObj... debugObjs) {
				// Events arriving after the frame was closed in per-thread mode are ignored.
				if (valid.get())
					manageDebug(thread, debugObjs);
			}
		};

		thread.addDebugListener(listener);

		listeners.add(listener);
	}

	public void setModeGeneral(boolean b) {
		modeGeneral = b;
		if (b)
			setTitle("Debug général");
		else {
			// Leaving general mode rebuilds the title from every registered thread, in HashMap
			// order.
			setTitle("Debug ");

			for (CspThread thread : highlighters.keySet())
				setTitle(getTitle() + " " + thread.getCompleteName());

		}


	}
}
