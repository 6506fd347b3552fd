/*
 * Routes button commands from the main window to handlers that browse for files, compile a CSP
 * source to Java and then to bytecode, and run the result. Compile and run each start on a new
 * thread, and compile turns the compile and run buttons off until it returns. A compile runs input
 * checks, clears the output directory, parses with L and P, calls prog.preCompile and prog.compile
 * into the package, then runs javac on MAIN.java and streams its output into the message area.
 * Running loads the package with MyLoader, builds its MAIN class as a CspThread and hands it to a
 * DebugWindow.
 */
package ihm.compilateur;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import compilateur.CompilationException;
import compilateur.L;
import compilateur.P;
import compilateur.cspLangage.Programme;

import lanlevik.CspThread;

import ihm.runtimeIhm.DebugWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import util.MyLoader;
import util.PipeStream;

/**
 * Cette classe definit les listeners appeles lors du click sur un bouton.
 * (ActionListener)
 */
public class Actions implements ActionListener {
	MainWindow main;
	/**
	 * Shared between compiler() and the parser's report overrides: set true at the start of each
	 * compile, cleared by any reported error or warning, and tested before code generation.
	 */
	private boolean compilationOk;

	public Actions(MainWindow main) {
		this.main = main;
	}

	/**
	 * The command is compared with all six strings in turn; an unknown command does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getActionCommand().equals("parcourirJavac")) {
			parcourirJavac();
		}

		if (e.getActionCommand().equals("parcourirOutputDir")) {
			parcourirOutputDir();
		}

		if (e.getActionCommand().equals("parcourirCspFile")) {
			parcourirCspFile();
		}

		if (e.getActionCommand().equals("compiler")) {
			compilerRunnable();
		}

		if (e.getActionCommand().equals("executer")) {
			executerRunnable();
		}

		if (e.getActionCommand().equals("apropos")) {
			aPropos();
		}
	}

	private void aPropos() {
		JOptionPane
				.showMessageDialog(
						main,
						"CTJ - Compilateur de programmes CSP en JAVA\nPaul MARTIN (contact@mail.example)\nversion1.0 - 2005\n\n(Utilisation de ANTLR - www.antlr.org - pour l'analyse lexicale et syntaxique)");
	}

	/**
	 * The task gets its own thread, so the event thread returns at once and the window keeps
	 * repainting during long work.
	 */
	private void runTask(final Runnable task) {
		new Thread(task).start();
	}

	public void executerRunnable() {
		runTask(new Runnable() {
			public void run() {
				executer();
			}
		});
	}

	private void executer() {
		CspThread thread;
		MyLoader loader = new MyLoader();
		String packageName = main.getOutputDir();
		// The name is checked first because it becomes part of the class name packageName +
		// ".MAIN".
		if (!checkPackageName()) {
			JOptionPane
					.showMessageDialog(
							main,
							"Le nom du package n'est pas valide (un nom uniquement composé de lettres est souhaité)");
			return;
		}
		try {
			loader.load(packageName);
			Class<?> toRun = loader
					.loadClass(packageName + "." + "MAIN");
			// The generated MAIN class needs a public constructor taking one String. A failure in
			// loading, lookup, construction or the cast to CspThread shows one generic message and
			// ends the run.
			Constructor<?> constr = toRun.getConstructor(String.class);
			thread = (CspThread) constr.newInstance("MAIN");

		} catch (Exception e) {
			JOptionPane.showMessageDialog(main,
					"Impossible d'exécuter le programme");
			return;
		}
		main.setVisible(false);
		CspThread.flushEverything();
		new DebugWindow(main, thread);

	}

	/**
	 * The buttons are turned back on in finally, so they come back even when compiler returns
	 * early or throws.
	 */
	public void compilerRunnable() {
		runTask(new Runnable() {
			public void run() {
				main.setBoutonsEnabled(false);
				try {
					compiler();
				} finally {
					main.setBoutonsEnabled(true);
				}
			}
		});
	}

	private void compiler() {
		// Three checks run in order (empty source path, missing javac file, bad package name).
		// Each shows a dialog and returns before any file is deleted.
		if (main.getCspFile().equals("")) {
			JOptionPane.showMessageDialog(main,
					"Veuillez d'abord choisir un fichier CSP à compiler");
			return;
		}
		if (!(new File(main.getJavac())).exists()) {
			JOptionPane.showMessageDialog(main,
					"Le compilateur javac selectionné n'est pas valide");
			return;
		}
		if (!checkPackageName()) {
			JOptionPane
					.showMessageDialog(
							main,
							"Le nom du package n'est pas valide (un nom uniquement composé de lettres est souhaité");
			return;
		}
		// Dots in the package name become path separators to give a relative directory. Its old
		// contents are deleted before the source is opened, so they are gone even when the source
		// cannot be read.
		clean(main.getOutputDir().replaceAll("\\.", "" + File.separatorChar));
		FileInputStream fis;
		try {
			fis = new FileInputStream(main.getCspFile());
		} catch (FileNotFoundException e) {
			main.getMsgArea().appendln(
					"Fichier " + main.getCspFile() + " non valide");
			return;
		}
		// Reset before parsing, together with clearing the messages, so results from an earlier
		// compile do not carry over.
		compilationOk = true;
		main.getMsgArea().clean();
		main.getMsgArea().appendln("Analyse syntaxique ...");
		L lexer = new L(fis);
		// With a tab size of 1, a tab counts as one column in the positions that ANTLR reports.
		lexer.setTabSize(1);
		// The three report methods send messages to the message area instead of standard error.
		// Each one, warnings included, marks the compile as failed.
		P parser = new P(lexer) {
			@Override
			public void reportError(RecognitionException ex) {
				main.getMsgArea().appendln(ex.toString());
				compilationOk = false;
			}

			@Override
			public void reportError(String message) {
				main.getMsgArea().appendln("Error : " + message);
				compilationOk = false;
			}

			@Override
			public void reportWarning(String message) {
				main.getMsgArea().appendln("Warning : " + message);
				compilationOk = false;
			}
		};
		Programme prog;
		try {
			prog = parser.programme();
		} catch (RecognitionException e) {
			main.getMsgArea().append(e);
			return;
		} catch (TokenStreamException e) {
			main.getMsgArea().append(e);
			return;
		} catch (NullPointerException e) {
			// A NullPointerException is thrown again when no error was reported. After a reported
			// error it ends the compile without a further message.
			if (compilationOk)
				throw e;
			return;
		} finally {
			// Closes the source on every path, including the early returns. A failure to close is
			// ignored.
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
		// The parse can finish without throwing and still have reported errors or warnings. In
		// that case no Java is generated.
		if (!compilationOk)
			return;
		main.getMsgArea().appendln("Compilation CSP->JAVA...");
		// preCompile runs before compile, which writes into the package directory. A
		// CompilationException is shown and stops the compile before javac.
		prog.preCompile();
		try {
			prog.compile(main.getOutputDir());
		} catch (CompilationException e) {
			main.getMsgArea().append(e);
			return;
		}
		main.getMsgArea().appendln("Compilation JAVA...");
		try {
			// Passing an array gives javac the path as one argument, even if it contains spaces.
			// The path is relative to the working directory, for example "pkg" + separator +
			// "MAIN.java".
			Process javacProcess = Runtime.getRuntime().exec(
					new String[] {
							main.getJavac(),
							main.getOutputDir().replaceAll("\\.",
									"" + File.separatorChar)
									+ File.separatorChar + "MAIN"
									+ ".java" });
			// Both javac streams are read into the message area, which keeps javac from stalling
			// on a full pipe while waitFor waits.
			new PipeStream(javacProcess.getErrorStream(), true) {
				public void reportError(IOException e) {
					JOptionPane.showMessageDialog(main,
							"Problème d'e/s lors de l'appel à "
									+ main.getJavac());
				}

				public void write(String text) {
					main.getMsgArea().append(text);
				}

			};
			new PipeStream(javacProcess.getInputStream(), true) {
				public void reportError(IOException e) {
					JOptionPane.showMessageDialog(main,
							"Problème d'e/s lors de l'appel à "
									+ main.getJavac());
				}

				public void write(String text) {
					main.getMsgArea().append(text);
				}

			};
			// Only exit code 0 adds "compilation OK". On any other code, javac's own output is all
			// that is shown.
			if (javacProcess.waitFor() == 0)
				main.getMsgArea().append("compilation OK");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(main,
					"Problème d'e/s lors de l'appel à " + main.getJavac());
			return;
		} catch (InterruptedException e) {
			return;
		}
	}

	/**
	 * The name must be a letter followed by at least one letter or digit. "ab" and "a1" pass,
	 * while "a", "1a", "my.pkg" and "my_pkg" fail.
	 */
	private boolean checkPackageName() {
		String packageName = main.getOutputDir();
		if (packageName.matches("[a-zA-Z]([a-zA-Z]|[0-9])+"))
			return true;
		return false;
	}

	private void parcourirCspFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(main.getCspFile()));
		chooser.setFileFilter(new FileFilter() {
			public String getDescription() {
				return "programmes CSP";
			}

			// Directories are accepted so the user can move through folders to reach .csp files.
			public boolean accept(File f) {
				if (f.getName().endsWith(".csp"))
					return true;
				if (f.isDirectory())
					return true;
				return false;
			}
		});
		if (chooser.showOpenDialog(main) == JFileChooser.APPROVE_OPTION)
			main.setCspFile(chooser.getSelectedFile().getAbsolutePath());
	}

	private void parcourirOutputDir() {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(main.getOutputDir()));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Only the last name of the chosen directory is stored, for example "out" for a folder
		// named out. checkPackageName then tests that name, and it is later used as a path
		// relative to the working directory.
		if (chooser.showOpenDialog(main) == JFileChooser.APPROVE_OPTION)
			main.setOutputDir(chooser.getSelectedFile().getName());
	}

	private void parcourirJavac() {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(main.getJavac()));
		if (chooser.showOpenDialog(main) == JFileChooser.APPROVE_OPTION)
			main.setJavac(chooser.getSelectedFile().getAbsolutePath());
	}

	/**
	 * efface le contenu du repertoir dir
	 */
	public static void clean(String dir) {
		// Only direct entries are deleted, and the results are ignored. A subdirectory that still
		// holds files remains, because File.delete does not remove a non-empty directory. A
		// missing directory is left alone.
		File dirFile = new File(dir);
		if (dirFile.exists()) {
			File[] list = new File(dir).listFiles();
			for (File f : list)
				f.delete();
		}
	}

}
