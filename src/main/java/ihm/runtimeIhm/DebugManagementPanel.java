/*
 * Control panel for a debug session: it drives the program run through a shared Sync and opens
 * console and debug frames for threads chosen in a list. On construction it creates the general
 * console and general debug frame. It also registers a global new-thread listener that attaches
 * every new CspThread to both frames and adds a block listener calling sync.blockMe(). The buttons
 * reach running threads only by calling setMode and hop on that Sync. The alive flag records
 * whether debugWindow's thread has been started: the first run or step starts it, and later calls
 * hop instead. Each mode change first stops any running Temporisateur. When a thread whose class
 * name ends in ".MAIN" ends, the session is terminated.
 */
package ihm.runtimeIhm;

import lanlevik.CspThread;
import lanlevik.DebugListener;
import lanlevik.DebugObj;
import lanlevik.EndThreadListener;
import lanlevik.NewThreadListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.management.InvalidAttributeValueException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import util.GBFactory;

@SuppressWarnings("serial")
public class DebugManagementPanel extends JPanel {

	private static final int defaultBoutonAnchor = GridBagConstraints.WEST;
	private static final Insets defaultBoutonInsets = new Insets(5,5,5,5);

	private static final Font DEFAULT_LABEL_STATE_FONT = new Font("", Font.PLAIN, 12);

	private DebugWindow debugWindow;
	private JLabel labelState = new JLabel("Prêt à être exécuté", JLabel.CENTER);
	private JButton boutonLayout = new JButton("layout");
	private JButton boutonColor = new JButton("color");
	private JButton boutonRun = new JButton("run");
	private JButton boutonPause = new JButton("pause");
	private JButton boutonTerminate = new JButton("terminate");
	private JButton boutonPasAPas = new JButton("pas à pas");
	private JButton boutonTempo = new JButton("temporiser");
	private JCheckBox cbGrouper = new JCheckBox("grouper");
	private JListThread listThread = new JListThread(debugWindow);
	
	/**
	 * General console, attached to every new thread and shown again by the "Console générale"
	 * button.
	 */
	private ConsoleFrame consoleGenerale = new ConsoleFrame();
	private DebugFrame debugGeneral;
	/**
	 * True once debugWindow's thread has been started; it chooses between start() and hop() and
	 * gates terminate().
	 */
	private boolean alive = false;
	/**
	 * Shared by every thread's block listener and by all the run, pause and step commands.
	 */
	private Sync sync = new Sync();

	/**
	 * Non-null only while timed stepping is active; each command stops it and sets it back to
	 * null.
	 */
	private Temporisateur tempo;
	private boolean closeAfterEnd = false;

	public DebugManagementPanel(DebugWindow window) {

		debugWindow = window;

		setLayout(new GridBagLayout());
		
		debugWindow.getDesktop().addFrame(consoleGenerale);
		// General mode keeps the listeners alive when the frame is closed, so the frame can be
		// reopened with putIntoDesktop.
		consoleGenerale.setModeGeneral(true);
		
		debugGeneral = new DebugFrame(debugWindow);
		debugWindow.getDesktop().addFrame(debugGeneral);
		debugGeneral.setModeGeneral(true);

		labelState.setFont(DEFAULT_LABEL_STATE_FONT);


		boutonLayout.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				debugWindow.getDesktop().layoutFrames();
			}
		});

		boutonRun.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				run();
			}

		});

		boutonPause.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pause();
			}

		});
		// Pause and terminate stay disabled until run or step starts the session.
		boutonPause.setEnabled(false);

		boutonTerminate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				terminate();
			}
		});
		boutonTerminate.setEnabled(false);

		boutonPasAPas.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pasAPas();
			}

		});

		boutonTempo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				temporiser();
			}
		});

		listThread.setPreferredSize(new Dimension(100,300));


		

		boutonColor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				chooseColor();
			}
		});

		JButton boutonNewConsole = new JButton("console");
		boutonNewConsole.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				newConsole();
			}
		});


		JButton boutonNewDebug = new JButton("debug");
		boutonNewDebug.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				newDebug();
			}
		});


		JButton boutonConsoleGenerale = new JButton("Console générale");
		boutonConsoleGenerale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only re-added when hidden, so a visible general frame is not inserted twice.
				if (!consoleGenerale.isVisible())
					debugWindow.getDesktop().putIntoDesktop(consoleGenerale);
			}
		});

		JButton boutonDebugGenerale = new JButton("Debug général");
		boutonDebugGenerale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!debugGeneral.isVisible())
					debugWindow.getDesktop().putIntoDesktop(debugGeneral);
			}
		});




		JPanel panelBidon;

		JPanel panelProc = new JPanel(new GridBagLayout());
		panelProc.add(labelState		, GBFactory.getCst(0, 0, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		panelProc.add(boutonRun			, GBFactory.getCst(0, 1, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		panelProc.add(boutonPause		, GBFactory.getCst(0, 2, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		panelProc.add(boutonPasAPas		, GBFactory.getCst(0, 3, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		panelProc.add(boutonTempo		, GBFactory.getCst(0, 4, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		panelProc.add(boutonTerminate	, GBFactory.getCst(0, 5, 1, 1, 100, 0,defaultBoutonInsets, defaultBoutonAnchor, GridBagConstraints.HORIZONTAL));
		add(panelProc, GBFactory.getCst(0, 0, 1, 1, 100, 0,GridBagConstraints.HORIZONTAL));

		
		// Spacer with a 100x20 minimum size between the control group and the display group.
		panelBidon = new JPanel();
		panelBidon.setMinimumSize(new Dimension(100,20));
		add(panelBidon, GBFactory.getCst(0, 1, 1, 1,100,0,GridBagConstraints.HORIZONTAL));
		
		JPanel panelAffichage = new JPanel(new GridBagLayout());
		panelAffichage.setBorder(BorderFactory.createTitledBorder(BorderFactory.createRaisedBevelBorder(), "Affichage"));
		panelAffichage.add(new JLabel("Threads en cours : ")	, GBFactory.getCst(0,0,1,1,0,0,GridBagConstraints.NONE));
		panelAffichage.add(listThread							, GBFactory.getCst(0,1,1,1,100,100,GridBagConstraints.BOTH));
		panelAffichage.add(cbGrouper							, GBFactory.getCst(0, 2, 1, 1,100,0,GridBagConstraints.HORIZONTAL));
		panelAffichage.add(boutonNewConsole						, GBFactory.getCst(0,3,1,1,100,0,defaultBoutonInsets,defaultBoutonAnchor,GridBagConstraints.HORIZONTAL));
		panelAffichage.add(boutonNewDebug						, GBFactory.getCst(0, 4, 1, 1,100,0,defaultBoutonInsets,defaultBoutonAnchor,GridBagConstraints.HORIZONTAL));
		panelAffichage.add(boutonConsoleGenerale				, GBFactory.getCst(0, 5, 1, 1,100,0,defaultBoutonInsets,defaultBoutonAnchor,GridBagConstraints.HORIZONTAL));
		panelAffichage.add(boutonDebugGenerale				, GBFactory.getCst(0, 6, 1, 1,100,0,defaultBoutonInsets,defaultBoutonAnchor,GridBagConstraints.HORIZONTAL));
		// The variable is reused for a two-column row holding the layout and colour buttons.
		panelBidon = new JPanel(new GridLayout(0,2));
		panelBidon.add(boutonLayout);
		panelBidon.add(boutonColor);
		panelAffichage.add(panelBidon									, GBFactory.getCst(0, 7, 1, 1,100,0,defaultBoutonInsets,GridBagConstraints.CENTER,GridBagConstraints.NONE));
		add(panelAffichage							, GBFactory.getCst(0, 2, 1, 1,100,100,GridBagConstraints.BOTH));

		
		// Registered globally on CspThread, so it also fires for threads created by the run
		// started from this panel.
		CspThread.addNewThreadListener(new NewThreadListener() {
			
			@Override
			public void newThread(final CspThread nouv) {
				consoleGenerale.addThread(nouv);
				debugGeneral.addThread(nouv);
				nouv.addBlockListener(new DebugListener() {
					@Override
					public void debug(DebugObj... debugObjs) {
						// Every block event from a thread passes through the shared sync, which is
						// how pause, step and timing take effect.
						sync.blockMe();
					}
				});
			}
		});
		

		CspThread.addEndThreadListener(new EndThreadListener() {
			@Override
			public void endThread(CspThread thread) {
				// la fin du thread principal termine la simulation
				if (thread.getClass().getName().endsWith(".MAIN")) {
					// Called while alive is still true, since terminate does nothing once alive is
					// false.
					terminate();
					alive = false;
					labelState.setText("Terminé");
					// When set through setCloseAfterEnd, the whole debug window closes as soon as
					// the main thread ends.
					if (closeAfterEnd)
						debugWindow.close();

				}
			}
		});

		setPreferredSize(new Dimension(170,300));
	}

	public void run() {
		if (tempo != null) {
			tempo.stop();
			tempo = null;
		}
		// The thread is started only the first time; later calls resume the session with hop()
		// instead.
		if (!alive) {
			sync.setMode(Sync.Mode.RUN);
			debugWindow.getThread().start();
			alive = true;
		} else {
			// The mode is set before hop() here and in every other command that calls hop().
			sync.setMode(Sync.Mode.RUN);
			sync.hop();
		}
		labelState.setText("Temps réel");
		boutonRun.setEnabled(false);
		boutonPause.setEnabled(true);
		boutonTerminate.setEnabled(true);

	}

	public void pause() {
		if (tempo != null) {
			tempo.stop();
			tempo = null;
		}
		// No hop() is called, so nothing is released; run and step re-enable the session from
		// here.
		sync.setMode(Sync.Mode.EN_ATTENTE);
		labelState.setText("Pause");
		boutonPause.setEnabled(false);
		boutonRun.setEnabled(true);
	}

	public void terminate() {
		if (tempo != null) {
			tempo.stop();
			tempo = null;
		}
		if (alive) {
			labelState.setText("Terminaison...");
			// Before terminateAll, the sync is put in RUN and hopped, the same release that run()
			// uses on a live session.
			sync.setMode(Sync.Mode.RUN);
			sync.hop();
			CspThread.terminateAll();
			// Every control button is disabled afterwards, so a terminated session cannot be
			// restarted from this panel.
			boutonTerminate.setEnabled(false);
			boutonPause.setEnabled(false);
			boutonRun.setEnabled(false);
			boutonPasAPas.setEnabled(false);
			boutonTempo.setEnabled(false);
		}
	}

	public void pasAPas() {
		if (tempo != null) {
			tempo.stop();
			tempo = null;
		}
		if (!alive) {
			// Step mode: the first call starts the thread in EN_ATTENTE, and each later call hops
			// once.
			sync.setMode(Sync.Mode.EN_ATTENTE);
			debugWindow.getThread().start();
			alive = true;
		} else {
			sync.setMode(Sync.Mode.EN_ATTENTE);
			sync.hop();
		}
		labelState.setText("Pas à pas");
		boutonTerminate.setEnabled(true);
		// Pause is meaningless in step mode, while run stays available to leave it.
		boutonPause.setEnabled(false);
		boutonRun.setEnabled(true);

	}

	private void temporiser() {
		String timing = JOptionPane.showInputDialog(debugWindow, "Donnez un timing (en ms) :");
		// Null means the dialog was cancelled.
		if (timing == null)
			return;
		// Only plain digits pass, so signs and spaces are refused; "0" is accepted and gives a
		// zero delay.
		if (timing.matches("[0-9]+")) {
			int delai;
			try {
				delai = Integer.parseInt(timing);
			} catch (NumberFormatException e) {
				// Too large for an int: refused like any other invalid timing, before the mode changes.
				JOptionPane.showMessageDialog(debugWindow, "Timing invalide : veuillez saisir un entier");
				return;
			}
			// pasAPas stops any previous Temporisateur first, so the new one created next is the
			// only one running.
			pasAPas();
			tempo = new Temporisateur(sync, delai);
			labelState.setText("temporisé");
			// Pause is enabled so timed stepping can be stopped, which also stops the timer.
			boutonPause.setEnabled(true);
		} else
			JOptionPane.showMessageDialog(debugWindow, "Timing invalide : veuillez saisir un entier");
	}

	private void newConsole() {
		CspThread[] selected = listThread.getSelectedThreads();
		if (selected.length == 0) {
			JOptionPane.showMessageDialog(debugWindow, "Aucun thread selectionné");
			return;
		}
		// A single selection always gets its own console, whatever the grouping box says.
		if (selected.length == 1) {
			ConsoleFrame console = new ConsoleFrame();
			console.setThread(selected[0]);
			debugWindow.getDesktop().addFrame(console);
			return;
		}
		// Without grouping, each selected thread gets a separate console; with grouping, one
		// console shows all of them.
		if (!cbGrouper.isSelected()) {
			for (CspThread thread : selected) {
				ConsoleFrame console = new ConsoleFrame();
				console.setThread(thread);
				debugWindow.getDesktop().addFrame(console);
			}
			return;
		}
		// Cas dernier : grouper les threads
		ConsoleFrame console = new ConsoleFrame();
		// setThreads clears the area, so a grouped console starts empty and shows only new output.
		console.setThreads(selected);
		debugWindow.getDesktop().addFrame(console);


	}

	private void chooseColor() {

		Color color = JColorChooser.showDialog(debugWindow, "Couleur de débuggage", debugWindow.getDebugColor());
		// Null means the chooser was cancelled, and the colour is then kept.
		if (color != null)
			debugWindow.setDebugColor(color);
	}
	private void newDebug() {

		DebugFrame debug;
		CspThread[] selected = listThread.getSelectedThreads();
		if (selected.length == 0) {
			JOptionPane.showMessageDialog(debugWindow, "Aucun thread selectionné");
			return;
		}
		// Without grouping, frames are created one per thread; the first error stops the loop, and
		// frames already added stay open.
		if (!cbGrouper.isSelected()) {
			for (CspThread thread : selected) {

				try {
					debug = new DebugFrame(debugWindow, thread);
				} catch (InvalidAttributeValueException e) {
					JOptionPane.showMessageDialog(debugWindow, e.getMessage());
					return;
				}
				debugWindow.getDesktop().addFrame(debug);
			}
			return;
		}
		// Cas dernier : grouper les threads
		try {
			// Refused with the constructor's message if the selected threads are not all of the
			// same class.
			debug = new DebugFrame(debugWindow, selected);
		} catch (InvalidAttributeValueException e) {
			JOptionPane.showMessageDialog(debugWindow, e.getMessage());
			return;
		}
		debugWindow.getDesktop().addFrame(debug);
	}

	public boolean isAlive() {
		return alive;
	}

	/**
	 * Indique si la fenetre Debug doit être fermée lorsque la simulation se termine.
	 */
	public void setCloseAfterEnd(boolean b) {
		closeAfterEnd = b;
	}
}
