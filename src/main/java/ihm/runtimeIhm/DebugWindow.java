package ihm.runtimeIhm;

import lanlevik.CspThread;

import ihm.compilateur.MainWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import util.GBFactory;

/**
 * <p>
 * Title: Debug for CSP - CSP debugger
 * </p>
 * <p>
 * Description: Fenetre principale du debbugger. Affiche le code source du fichier et la fenêtre de gestion des processus (bureau et contrôles des processus). Le contenu du fichier est chargé dans attribut contentCspFile
 * </p>
 */
public class DebugWindow extends JFrame {

    public static final int inset = 50;

    private CspThread thread;

    private ThreadDesktop desktop = new ThreadDesktop(this);

    private JPanel mainPanel = new JPanel();

    private DebugManagementPanel management;

    private MainWindow main;

    private String contentCspFile = "";

    private String[] linesCspFile;

    public DebugWindow(MainWindow main, CspThread thread) {
        this.main = main;
        this.thread = thread;
        // The file is read before the management panel is built, so the panel can already use the
        // source lines and text.
        readFile(main.getCspFile());
        this.management = new DebugManagementPanel(this);

        // INIT INTERFACE
        mainPanel.setLayout(new GridBagLayout());

        mainPanel.add(management, GBFactory.getCst(0, 0, 1, 1, 0, 100, GridBagConstraints.VERTICAL));
        mainPanel.add(desktop, GBFactory.getCst(1, 0, 1, 1, 100, 100, GridBagConstraints.BOTH));

        // EVENT MANAGEMENT FOR DebugWindow
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (DebugWindow.this.management.isAlive()) {
                    // While the program is still running, the window is only marked to close once
                    // execution has ended, and then termination is requested.
                    DebugWindow.this.management.setCloseAfterEnd(true);
                    DebugWindow.this.management.terminate();
                }
                else
                    DebugWindow.this.close();
            }
        });

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The window fills the screen minus a margin of inset pixels on each side; on a 1920x1080
        // screen that gives 1820x980 at (50,50).
        setBounds(inset, inset, screen.width - inset * 2, screen.height - inset * 2);
        setTitle(new File(main.getCspFile()).getName());

        this.setContentPane(mainPanel);
        // The close button does nothing by itself; the listener decides between stopping the
        // running program and closing straight away.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        CspThread.setSortieConsoleStd(false);
        this.setVisible(true);

    }

    /**
     * Rend visible la fentre principale
     */
    public void close() {
        // The main thread is cleared before the compiler window is shown again.
        thread.clear();
        setVisible(false);
        main.setVisible(true);
    }

    /**
     * Récupérer le code source et le stocker dans des attributs synchro
     * 
     * @param cspFile
     *            nom du fichier cspFile
     */
    private void readFile(String cspFile) {
        try {
            // Acces au fichier de TEXT
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(cspFile)));
            String ligne;
            Vector<String> lines = new Vector<String>();
            contentCspFile = "";

            // Lecture du fichier
            while ((ligne = in.readLine()) != null) {
                // Every line, including the last, ends with "\n" in contentCspFile, whatever line
                // ending the file used.
                contentCspFile += ligne + "\n";
                lines.add(ligne);
            }
            linesCspFile = new String[lines.size()];
            lines.toArray(linesCspFile);
            in.close();

        }
        catch (IOException e) {
            // If reading fails, linesCspFile keeps its last value, which may be null, and
            // getCspText(Point, Point) would then fail.
            JOptionPane.showMessageDialog(this, "Erreur d'e/s dans DebugWindow.readFile()");
        }
    }

    /**
     * getter for field thread.
     * 
     * @return la thread principale du processus en cours d'éxecution
     */
    public CspThread getThread() {
        return thread;
    }

    public ThreadDesktop getDesktop() {
        return desktop;
    }

    /**
     * Renvoie le code source de la thread comprit entre les deux points (code de processus)
     * 
     * @param firstPoint
     *            position du premier caractère
     * @param lastPoint
     *            positon du dernier caractère
     * @return le code source de la thread comprit entre les deux points (code de processus)
     */
    public String getCspText(Point firstPoint, Point lastPoint) {
        // Both points are 1-based in y (line) and in x (column), and lastPoint.x is inclusive.
        // Example: (3,2) to (3,5) on "abcdef" gives "bcde".
        String content = "";
        if (firstPoint.y != lastPoint.y) {
            content += linesCspFile[firstPoint.y - 1].substring(firstPoint.x - 1) + "\n";
            // Only the lines strictly between the first and the last line are copied whole; the
            // first and last lines are cut by the columns.
            for (int i = firstPoint.y; i < lastPoint.y - 1; i++) {
                content += linesCspFile[i] + "\n";
            }
            content += linesCspFile[lastPoint.y - 1].substring(0, lastPoint.x);
        }
        else
            content += linesCspFile[firstPoint.y - 1].substring(firstPoint.x - 1, lastPoint.x);
        return content;
    }

    public String getCspText() {
        return contentCspFile;
    }

    public void setDebugColor(Color c) {
        main.setDebugColor(c);
    }

    public Color getDebugColor() {
        return main.getDebugColor();
    }

}
