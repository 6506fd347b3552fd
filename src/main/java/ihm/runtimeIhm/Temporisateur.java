/*
 * Runs its own thread that calls hop on the shared Sync every timing milliseconds, waking every
 * thread parked in blockMe, until stop is called.
 */
package ihm.runtimeIhm;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Réveille périodiquement les processus en attente sur un Sync
 */
public class Temporisateur implements Runnable {

    private int timing = 0;

    public Thread proc;

    public Sync sync;

    public AtomicBoolean alive = new AtomicBoolean(true);

    public Temporisateur(Sync sync, int timing) {
        this.sync = sync;
        this.timing = timing;
        // The thread starts in the constructor, so the first wake-up happens at once.
        proc = new Thread(this);
        proc.start();
    }

    public void run() {
        while (alive.get()) {
            sync.hop();
            try {
                Thread.sleep(timing);
            }
            catch (InterruptedException e) {
            }
        }
    }

    /**
     * Clearing the flag before the interrupt means an interrupted sleep falls back to a loop test
     * that is already false.
     */
    public void stop() {
        alive.set(false);
        proc.interrupt();
    }
}
