package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Classe qui permet de rediriger un flux de texte
 */
public abstract class PipeStream implements Runnable {

    private InputStream input;

    public PipeStream(InputStream input, boolean newProc) {
        this.input = input;
        // With newProc false, the constructor blocks until the stream ends, and it runs before the
        // subclass constructor has finished.
        if (newProc)
            new Thread(this).start();
        else
            run();
    }

    public void run() {
        char[] buffer = new char[1024];
        try {
            int lus;
            InputStreamReader reader = new InputStreamReader(input);
            while ((lus = reader.read(buffer)) != -1) {
                // Bytes are decoded with the platform charset by the reader, which keeps a
                // multi-byte character split across two reads whole.
                write(new String(buffer, 0, lus));
            }
        }
        catch (IOException e) {
            reportError(e);
        }
    }

    /**
     * Signale une erreur survenue lors de la lecture du flux.
     * 
     * @param e
     *            The error as IOException
     */
    public abstract void reportError(IOException e);

    public abstract void write(String str);
}
