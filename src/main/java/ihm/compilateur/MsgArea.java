package ihm.compilateur;

import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Se comporte comme un flux de caracteres (OutputStream), et permet d'afficher du
 * texte (msgArea de MainWindow est une instance de cette classe ...).
 * 
 * 
 */
public class MsgArea extends JScrollPane {
	public static final Font defaultFont = new Font("courier new", Font.PLAIN,
			12);
	JTextArea area;
	/**
	 * Routes bytes written to the stream into the text area; each byte is turned into one char, so
	 * multi-byte characters are split.
	 */
	OutputStream out;

	public MsgArea() {
		super();
		area = new JTextArea();
		setViewportView(area);

		area.setFont(defaultFont);
		out = new OutputStream() {
			public void write(int b) throws IOException {
				MsgArea.this.append(((char) b) + "");
			}

			// write(byte[], int, int) is not overridden, so it falls back to the single-byte write
			// for each byte.
			public void write(byte[] b) throws IOException {
				MsgArea.this.append(new String(b));
			}
		};
		area.setEditable(false);

	}

	public void append(String text) {
		area.append(text);
	}

	public void append(Exception e) {
		area.append(e.toString() + "\n");
	}

	/**
	 * efface tout le texte ecrit dans la zone d'affichage
	 */
	public void clean() {
		// Clears the displayed text only; the stream stays usable.
		area.setText("");
	}

	public void appendln(String string) {
		append(string + "\n");
	}

	/**
	 * @return le flux de sortie de cette classe
	 */
	public OutputStream getOutputStream() {
		return out;
	}

}
