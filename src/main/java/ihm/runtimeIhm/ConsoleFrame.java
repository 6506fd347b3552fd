/*
 * Shows, in a read-only monospaced area, the text printed by one or more CspThreads. addThread
 * registers a PrintListener on a thread that appends each printed string and scrolls to the
 * bottom. The listener is also kept in listeners, so closing the frame outside general mode clears
 * every listener's valid flag and stops further output to it. setThread first fills the area with
 * the thread's buffered console text, while setThreads clears the area and attaches several
 * threads. In general mode the title is fixed and closing only hides the frame.
 */
package ihm.runtimeIhm;

import lanlevik.CspThread;
import lanlevik.PrintListener;
import lanlevik.ValidableListener;

import java.awt.Font;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

@SuppressWarnings("serial")
public class ConsoleFrame extends JInternalFrame {

	public static final Font defaultFont = new Font("courier new", Font.PLAIN, 12);

	private Vector<CspThread> threads = new Vector<CspThread>();
	private JScrollPane scroll;
	private JTextArea area = new JTextArea();
	private boolean modeGeneral = false;
	private Collection<ValidableListener> listeners = Collections.synchronizedCollection(new Vector<ValidableListener>());

	
	public ConsoleFrame() {
		super("",true,true,true,true);
		
		area = new JTextArea();
		scroll = new JScrollPane(area);

		area.setFont(defaultFont);

		setContentPane(scroll);
		setTitle("Console ");
		setVisible(true);
		area.setEditable(false);
		// Closing is left to the listener below, which hides the frame instead of disposing it, so
		// a general console can be shown again later.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent e) {
				// A general console keeps its listeners valid when hidden, so it still collects
				// output while out of view.
				if (!modeGeneral)
					for (ValidableListener listener : listeners) {
						listener.valid.set(false);
					}
				setVisible(false);
			}
		});
		
	}


	public void setThread(final CspThread thread) {
		area.setText(thread.getConsoleBuffer());
		addThread(thread);
	}

	public void addThread(final CspThread thread) {
		threads.add(thread);
		// Each attached thread's name is appended, e.g. "Console  T1 T2" after two calls.
		if (!modeGeneral)
			setTitle(getTitle() + " " + thread.getCompleteName());
		
		PrintListener listener = new PrintListener() {
			@Override
			public void print(String str) {
				// Once the frame has been closed outside general mode this flag is false, so
				// output is dropped although the listener stays registered on the thread.
				if (valid.get())
					try {
						area.append(str);
						// Setting the scroll bar to its maximum keeps the newest output in view
						// after every append.
						scroll.getVerticalScrollBar().setValue(scroll.getVerticalScrollBar().getMaximum());
					} catch (Exception ex) {
					}
			}
		};
		// Kept in listeners, so closing a per-thread console invalidates it.
		listeners.add(listener);
		thread.addPrintListener(listener);
	}



	public void setThreads(CspThread ... threads) {
		area.setText("");
		for (CspThread thread : threads)
			addThread(thread);
	}



	public void setModeGeneral(boolean b) {
		modeGeneral = b;
		if (b)
			setTitle("Console générale");
		
	}

}
