/*
 * Callback run when a CspThread starts, before its Java thread runs.
 */
package lanlevik;

public interface NewThreadListener {
	public void newThread(CspThread thread);
}
