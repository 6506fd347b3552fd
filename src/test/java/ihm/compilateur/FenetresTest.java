/*
 * Drives the Swing windows as a user would. It finds components by walking the container tree,
 * clicks buttons on the event dispatch thread, and polls text areas until the expected text
 * appears. One test saves MainWindow preferences and reloads them, then loads a truncated config
 * file. The other compiles a CSP program from the main window, steps it in the debugger, closes
 * one process console and runs the program to the end.
 */
package ihm.compilateur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ihm.runtimeIhm.DebugWindow;
import ihm.runtimeIhm.JListThread;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

/**
 * Les fenêtres telles qu'un utilisateur s'en sert (sous Xvfb en intégration continue).
 */
public class FenetresTest {

	/**
	 * Depth-first over all descendants, with the root itself not tested. Matches go into trouves,
	 * and that same vector is returned.
	 */
	static <T extends Component> Vector<T> chercher(Container c, Class<T> classe, Vector<T> trouves) {
		for (Component fils : c.getComponents()) {
			if (classe.isInstance(fils))
				trouves.add(classe.cast(fils));
			if (fils instanceof Container)
				chercher((Container) fils, classe, trouves);
		}
		return trouves;
	}

	static void cliquer(Container c, String texte) throws Exception {
		for (final AbstractButton b : chercher(c, AbstractButton.class, new Vector<AbstractButton>()))
			if (b.getText().equals(texte)) {
				// Waits up to 100 × 100 ms = 10 s for the button to become enabled, but clicks
				// anyway after that. Only the first button with matching text is clicked.
				for (int i = 0; i < 100 && !b.isEnabled(); i++)
					Thread.sleep(100);
				// invokeAndWait makes doClick and its listeners finish on the event thread before
				// the test continues.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				return;
			}
		throw new AssertionError("pas de bouton " + texte);
	}

	/** Attend que le texte de la zone contienne attendu, et le rend */
	static String attendre(JTextArea zone, String attendu) throws Exception {
		// Polls up to 300 × 100 ms = 30 s and returns the text even on timeout, so the caller's
		// assertion message shows what was there.
		for (int i = 0; i < 300 && !zone.getText().contains(attendu); i++)
			Thread.sleep(100);
		return zone.getText();
	}

	static File ecrire(String nom, String texte) throws Exception {
		FileWriter w = new FileWriter(nom);
		w.write(texte);
		w.close();
		return new File(nom);
	}

	@Test
	public void preferencesEnregistreesPuisRelues() throws Exception {
		// Without a saved config the first window shows the default output directory "outputDir".
		new File("cspConfig.xml").delete();
		MainWindow fenetre = new MainWindow();
		assertEquals("outputDir", fenetre.getOutputDir());
		fenetre.setCspFile("prog.csp");
		fenetre.setJavac("/usr/bin/javac");
		fenetre.setOutputDir("paquet");
		fenetre.setDebugColor(Color.blue);
		fenetre.savePreferences();
		fenetre.dispose();

		fenetre = new MainWindow();
		assertEquals("prog.csp", fenetre.getCspFile());
		assertEquals("/usr/bin/javac", fenetre.getJavac());
		assertEquals("paquet", fenetre.getOutputDir());
		assertEquals(Color.blue, fenetre.getDebugColor());
		fenetre.dispose();

		// This unterminated XML replaces the saved file. The window is expected to ignore it and
		// fall back to defaults: "outputDir", an empty javac path and red.
		ecrire("cspConfig.xml", "<saveObject><string key=\"outputDir\">abc");
		fenetre = new MainWindow();
		assertEquals("outputDir", fenetre.getOutputDir());
		assertEquals("", fenetre.getJavac());
		assertEquals(Color.red, fenetre.getDebugColor());
		fenetre.dispose();
	}

	@Test
	public void compilerPuisExecuterDansLeDebogueur() throws Exception {
		MainWindow fenetre = new MainWindow();
		fenetre.setCspFile(ecrire("workers.csp", "define N 3\nMAIN ==\n"
				+ "  [ worker[k:1..N] :: pause : integer := random(0, 20); sleep(pause); collector ! Result(k, k * 100)\n"
				+ "  || collector :: total, n, id, val : integer;\n"
				+ "        *[ (i:1..N) worker[i] ? Result(id, val) -> total := total + val; n := n + 1 ];\n"
				+ "        print(\"received \" + n + \", total \" + total + \"\\n\") ]").getAbsolutePath());
		// Points the window at the javac of the JDK running the test.
		fenetre.setJavac(System.getProperty("java.home") + File.separator + "bin" + File.separator + "javac");
		fenetre.setOutputDir("fenetre");
		cliquer(fenetre, "Compiler");
		// The first JTextArea under the message area receives the compile report.
		JTextArea messages = chercher(fenetre.getMsgArea(), JTextArea.class, new Vector<JTextArea>()).get(0);
		assertTrue(attendre(messages, "compilation OK"), messages.getText().contains("compilation OK"));

		cliquer(fenetre, "run !!");
		DebugWindow debogueur = null;
		// Polls every frame for up to 10 s until a visible DebugWindow appears.
		for (int i = 0; i < 100 && debogueur == null; i++) {
			for (Frame f : Frame.getFrames())
				if (f instanceof DebugWindow && f.isVisible())
					debogueur = (DebugWindow) f;
			Thread.sleep(100);
		}
		// pas à pas : MAIN lance les processus, que la liste montre par leur nom complet
		final JList liste = chercher(debogueur, JListThread.class, new Vector<JListThread>()).get(0).getList();
		// la liste n'est modifiée que sur le thread des événements
		final Vector<Boolean> surEdt = new Vector<Boolean>();
		// Records, for each add or remove, whether it ran on the event thread. The last check
		// needs at least one event and no false.
		liste.getModel().addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent e) {
				surEdt.add(SwingUtilities.isEventDispatchThread());
			}
			public void intervalRemoved(ListDataEvent e) {
				surEdt.add(SwingUtilities.isEventDispatchThread());
			}
			public void contentsChanged(ListDataEvent e) {
			}
		});
		// At most five steps, 300 ms apart, stopping once the list holds five entries.
		for (int i = 0; i < 5 && liste.getModel().getSize() < 5; i++) {
			cliquer(debogueur, "pas à pas");
			Thread.sleep(300);
		}
		Vector<String> noms = new Vector<String>();
		for (int i = 0; i < liste.getModel().getSize(); i++) {
			// Names are read from each renderer's first JLabel, as the user sees them.
			Component rendu = liste.getCellRenderer().getListCellRendererComponent(liste, liste.getModel().getElementAt(i), i, false, false);
			noms.add(chercher((Container) rendu, JLabel.class, new Vector<JLabel>()).get(0).getText());
		}
		assertTrue(noms.toString(), noms.contains("worker[2]") && noms.contains("collector"));
		// Rendering row 0 as selected must use the list's selection background.
		Component rendu = liste.getCellRenderer().getListCellRendererComponent(liste, liste.getModel().getElementAt(0), 0, true, false);
		assertEquals(liste.getSelectionBackground(), rendu.getBackground());

		// une console fermée ne reçoit plus rien
		final int collector = noms.indexOf("collector");
		// Selecting collector on the event thread makes the "console" button open that process's
		// console.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				liste.setSelectedIndex(collector);
			}
		});
		cliquer(debogueur, "console");
		JTextArea fermee = null;
		// The console titled with " collector" is closed, and its text area is kept so the test
		// can check later that it stayed empty.
		for (final JInternalFrame f : debogueur.getDesktop().getAllFrames())
			if (f.getTitle().endsWith(" collector")) {
				fermee = chercher(f, JTextArea.class, new Vector<JTextArea>()).get(0);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						f.doDefaultCloseAction();
					}
				});
			}

		// Runs to the end. print output must reach "Console générale": 100 + 200 + 300 = 600.
		cliquer(debogueur, "run");
		JTextArea console = null;
		for (JInternalFrame f : debogueur.getDesktop().getAllFrames())
			if (f.getTitle().equals("Console générale"))
				console = chercher(f, JTextArea.class, new Vector<JTextArea>()).get(0);
		assertTrue(attendre(console, "received 3, total 600"), console.getText().contains("received 3, total 600"));
		assertEquals("", fermee.getText());
		assertTrue(surEdt.toString(), surEdt.size() > 0 && !surEdt.contains(false));

		// Sends WINDOW_CLOSING up to 50 times, 100 ms apart, until the debugger hides. Closing it
		// must leave the main window visible.
		for (int i = 0; i < 50 && debogueur.isVisible(); i++) {
			debogueur.dispatchEvent(new WindowEvent(debogueur, WindowEvent.WINDOW_CLOSING));
			Thread.sleep(100);
		}
		assertTrue(fenetre.isVisible());
		debogueur.dispose();
		fenetre.dispose();
	}
}
