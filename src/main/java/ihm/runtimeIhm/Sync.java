package ihm.runtimeIhm;

/**
 * Permet de syncronisé les différentes parties de l'IHM, comme synchronized mais en plus flexible
 */
public class Sync {

    // CONSTANTES
    public static enum Mode {
        RUN, EN_ATTENTE
    }

    // ATTRIBUTS
    public Mode mode = Mode.EN_ATTENTE;

    public synchronized void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * En fonction du mode, se défini en attente ou continue
     */
    public synchronized void blockMe() {
        // In RUN mode the call returns at once. In EN_ATTENTE it waits until hop() is called; an
        // interrupt also ends the wait.
        switch (mode) {
        case EN_ATTENTE:
            try {
                wait();
            }
            catch (InterruptedException e) {
            }
            break;
        case RUN:
        }
    }

    /**
     * Réveille tout le monde
     */
    public synchronized void hop() {
        // Every waiting thread is woken, not just one.
        notifyAll();
    }
}
