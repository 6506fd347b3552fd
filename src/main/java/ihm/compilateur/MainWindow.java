/*
 * Builds the main Swing window: fields for the CSP source path, the javac path and the target
 * package, the About, Compile and Run buttons, and a message area. All buttons are wired to one
 * Actions instance through their action commands. Preferences are read from cspConfig.xml before
 * the layout is built and written back when the window closes, just before the process exits.
 * Actions reads its inputs and reports progress through the getters and setters here.
 */
package ihm.compilateur;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import util.GBFactory;
import util.saveObject.InputSaveObject;
import util.saveObject.OutputSaveObject;
import util.saveObject.SavableColor;
import util.saveObject.SaveObjectException;

/**
 * La fenetre principale du compilateur (et lanceur d'interprete).
 */
public class MainWindow extends JFrame {
	private static final String title = "Compilateur CSP->JAVA";
	/**
	 * Used both as the default package name and as the key under which the package field is saved
	 * and loaded.
	 */
	private static final String defaultOutputDir = "outputDir";

	/**
	 * A relative path, so preferences are read from and written to the current working directory.
	 */
	private static final String saveFile = "cspConfig.xml";

	/**
	 * Only stored here: it is loaded, saved and exposed through its getter and setter.
	 */
	private Color debugColor = Color.red;

	/**
	 * Created in a field initializer with this; the Actions constructor only stores the reference,
	 * and its handlers run only after construction ends.
	 */
	private Actions actions = new Actions(this);

	private JPanel mainPanel = new JPanel();

	private JTextField cspFileField = new JTextField(50);
	private JTextComponent outputDirField = new JTextField(50);
	private JTextComponent javacField = new JTextField(50);
	
	//cette zone de texte ressemble à un flux de sortie, 
	//pour l'output du compilateur
	private MsgArea msgArea = new MsgArea();
	private JButton boutonCompiler = new JButton("Compiler");
	private JButton boutonRun = new JButton("run !!");
	private JButton boutonAPropos = new JButton("A propos");

	public MainWindow() {
		super(title);

		// Runs after the field initializers, so the text fields exist and can receive the loaded
		// values.
		loadPreferences();

		mainPanel.setLayout(new GridBagLayout());
		JPanel panelTop = new JPanel(new GridBagLayout());

		// ligne 1

		panelTop.add(new JLabel("programme csp :"), GBFactory.getCst(0, 0, 1, 1, 0, 0, new Insets(3, 3,
								3, 3), GridBagConstraints.EAST,
						GridBagConstraints.NONE));
		panelTop.add(cspFileField, GBFactory.getCst(1, 0, 1, 1, 100, 0,
						GridBagConstraints.HORIZONTAL));
		
		JButton bouton = new JButton("...");
		// The command string must equal one of those tested in Actions.actionPerformed, or the
		// click does nothing.
		bouton.setActionCommand("parcourirCspFile");
		bouton.addActionListener(actions);
		panelTop.add(bouton,GBFactory.getCst(2, 0, 1, 1, 0, 0,
				new Insets(4, 4, 4, 4), GridBagConstraints.CENTER,
				GridBagConstraints.NONE));
		
		// ligne 2
		panelTop.add(new JLabel("javac (>=1.5):"), GBFactory.getCst(0, 1, 1, 1, 0, 0, new Insets(2,
								2, 2, 2), GridBagConstraints.EAST,
						GridBagConstraints.NONE));
		panelTop.add(javacField, GBFactory.getCst(1, 1, 1, 1, 100, 0,
						GridBagConstraints.HORIZONTAL));

		bouton = new JButton("...");
		bouton.setActionCommand("parcourirJavac");
		bouton.addActionListener(actions);
		panelTop.add(bouton,GBFactory.getCst(2, 1, 1, 1, 0, 0,
				new Insets(4, 4, 4, 4), GridBagConstraints.CENTER,
				GridBagConstraints.NONE));

		// ligne 3
		panelTop.add(new JLabel("package cible :"), GBFactory.getCst(0, 2, 1, 1, 0, 0, new Insets(3,
								3, 3, 3), GridBagConstraints.EAST,
						GridBagConstraints.NONE));
		panelTop.add(outputDirField, GBFactory.getCst(1, 2, 1, 1, 100, 0,
						GridBagConstraints.HORIZONTAL));

		// ligne 4
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutonAPropos.setActionCommand("apropos");
		boutonAPropos.addActionListener(actions);
		panel.add(boutonAPropos);

		boutonCompiler.setActionCommand("compiler");
		boutonCompiler.addActionListener(actions);
		panel.add(boutonCompiler);

		boutonRun.setActionCommand("executer");
		boutonRun.addActionListener(actions);
		panel.add(boutonRun);

		panelTop.add(panel, GBFactory.getCst(1, 3, 1, 1, 0, 0, new Insets(3, 3,
								3, 3), GridBagConstraints.EAST,
						GridBagConstraints.NONE));

		mainPanel.add(panelTop, GBFactory.getCst(0, 0, 1, 1, 100, 0,
						GridBagConstraints.HORIZONTAL));

		mainPanel.add(msgArea, GBFactory.getCst(0, 1, 1, 1, 100, 100,
				GridBagConstraints.BOTH));

		JLabel label = new JLabel("Paul MARTIN - 2005",
				JLabel.RIGHT);
		label.setFont(new Font("Arial", Font.PLAIN, 12));
		mainPanel.add(label, GBFactory.getCst(0, 2, 1, 1, 100, 0,
				GridBagConstraints.HORIZONTAL));

		// Closing goes through closeAppli, so preferences are saved and the process ends with
		// System.exit.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeAppli();
			}
		});

		setContentPane(mainPanel);

		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setMinimumSize(new Dimension(750, 400));
		setSize(750, 400);
		// Centres the 750x400 window. On a 1920x1080 screen it is placed at (585, 340).
		setLocation((screen.width - getWidth()) / 2,
				(screen.height - getHeight()) / 2);
		setVisible(true);
	}

	
	/**
	 * Charge les préférences courantes depuis le fichier de sauvegarde "saveFile"
	 */
	private void loadPreferences() {
		// Values are read in the order and under the keys that savePreferences writes. A missing
		// file, an IOException or a SaveObjectException all fall through to the default package
		// name. Any fields already set keep their loaded values.
		if (new File(saveFile).exists())
			try (FileInputStream fis = new FileInputStream(saveFile)) {
				InputSaveObject sObj = new InputSaveObject(fis);
				outputDirField.setText((String) sObj.getNext(defaultOutputDir));
				javacField.setText((String) sObj.getNext("javac"));
				cspFileField.setText((String) sObj.getNext("cspFile"));
				debugColor = ((SavableColor) sObj.getNext("debugColor"))
						.getColor();
				// The stream is closed on leaving the try, also on an exception; the fields already
				// set keep their loaded values.
				return;
			} catch (IOException e) {
			} catch (SaveObjectException e) {
			}
		// Reached only when loading did not finish, so a successful load keeps the saved package
		// name.
		setOutputDir(defaultOutputDir);
	}

	/**
	 *  sauve les préférences courantes
	 */
	public void savePreferences() {
		// A SaveObjectException is also printed to standard output. Either failure ends with the
		// dialog below, which a successful save skips by returning.
		try {
			FileOutputStream fos = new FileOutputStream(saveFile);
			OutputSaveObject sObj = new OutputSaveObject();
			sObj.add(defaultOutputDir, outputDirField.getText());
			sObj.add("javac", javacField.getText());
			sObj.add("cspFile", cspFileField.getText());
			sObj.add("debugColor", new SavableColor(debugColor));
			sObj.saveInto(fos);
			fos.close();
			return;
		} catch (IOException e) {
		} catch (SaveObjectException e) {
			System.out.println(e);
		}
		JOptionPane.showMessageDialog(this,
				"Problème lors de l'enregistrement des préférences");
	}

	/**
	 * Cette methode est appelee lors de la fermeture de la fenetre. 
	 */
	public void closeAppli() {
		// Saves first. If saving fails, the dialog blocks until it is dismissed, and the process
		// then exits anyway.
		savePreferences();
		System.exit(0);
	}

	
	/**
	 * @return le path du fichier csp à compiler
	 */
	public String getCspFile() {
		return this.cspFileField.getText();
	}

	public void setCspFile(String path) {
		this.cspFileField.setText(path);
	}

	/**
	 * @return le path du programme javac
	 */
	public String getJavac() {
		return this.javacField.getText();
	}

	public void setJavac(String path) {
		this.javacField.setText(path);
	}

	/**
	 * 
	 * @return le path OU le nom du package (langage java) du programme en java
	 *         résultant de la traduction.
	 */
	public String getOutputDir() {
		return this.outputDirField.getText();
	}

	public void setOutputDir(String path) {
		this.outputDirField.setText(path);
	}

	public MsgArea getMsgArea() {
		return msgArea;
	}

	/**
	 * Only Compile and Run are switched; the browse buttons and About stay enabled during a
	 * compile.
	 */
	public void setBoutonsEnabled(boolean v) {
		boutonCompiler.setEnabled(v);
		boutonRun.setEnabled(v);
	}

	public void setDebugColor(Color c) {
		debugColor = c;
	}

	public Color getDebugColor() {
		return debugColor;
	}

	public static void main(String[] args) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// Standard error is appended to err.log in the working directory. If the file cannot
			// be opened, standard error is left as it was.
			System.setErr(new PrintStream(new FileOutputStream("err.log", true)));
		} catch (FileNotFoundException fnfe) {
		}
		JDialog.setDefaultLookAndFeelDecorated(true);
		new MainWindow();
	}
}
