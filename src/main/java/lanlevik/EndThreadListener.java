/*
 * Callback run after the Controleur has handled a thread's death.
 */
package lanlevik;

public interface EndThreadListener {
	public void endThread(CspThread thread);
}
